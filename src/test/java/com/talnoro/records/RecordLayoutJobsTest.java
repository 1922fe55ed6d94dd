package com.talnoro.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderUtils;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.ui.RecordLayoutPropertiesEditor;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Schema;
import com.talnoro.type.NativeTypes;

import example.ExampleHostFixture;
import example.ExampleProject;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Record layouts saved in a project folder, run through the example host as the host runs them. */
public class RecordLayoutJobsTest extends ExampleHostFixture {
    private static final String UNEXPECTED = RecordLayoutSchemaSource.UNEXPECTED_FIELD_NAME;
    private static final String FIXED = "<layout encoding='UTF-8' dataType='STRING'>"
            + "<field id='rec' name='rec' default='HDR'><format length='3'/></field>"
            + "<field id='qty' name='qty'><format length='5' justification='RIGHT' leftChar='0'/></field>"
            + "<field id='nm' name='nm'><format length='4'/></field></layout>";
    private static final String REPEATS = "<layout dataType='STRING'>"
            + "<field id='rec' name='rec' default='ORD'><format length='3'/></field>"
            + "<field id='cnt' name='cnt'><format length='2' justification='RIGHT' leftChar='0'/>"
            + "<repeating><reference id='item' name='item'/></repeating></field>"
            + "<field id='item' name='item'><format length='3'/></field></layout>";
    private static final String CUSTOM = "<layout valueType='NameValue' valueSeparator='='>"
            + "<fieldParseInfo packetiserType='Split' splitToken=';'/></layout>";

    private void save(String file, String type, String layout) throws Exception {
        write(file, "<resource version='1.0'><schemaSource name='" + file + "' namespace='urn:t' layoutType='" + type + "'>"
                + layout + "</schemaSource></resource>");
    }

    private String expand(String file, String input) throws Exception {
        return HOST.expand(m_folder.getRoot(), file, write("in.txt", input));
    }

    private static List<String> names(Definition definition) {
        List<String> names = new ArrayList<>();
        for (AssocDef a : definition.getChildrenRO()) {
            names.add(a.getName() + "/" + a.getID() + "/" + a.getAdditionalInfo());
        }
        return names;
    }

    @Test
    public void aSavedLayoutBuildsItsSchema() throws Exception {
        save("r.rcl", "FixedWidth", REPEATS.replace("</layout>",
                "<field id='g' name='grp' grouping='true'/><field id='x' name='x' inclusion='Optional'/></layout>"));
        ExampleProject project = HOST.openProject(m_folder.getRoot());
        RecordLayoutSchemaSource source = (RecordLayoutSchemaSource) project.getSchemaProvider().getSource("r.rcl");
        assertEquals("r.rcl", source.getRecordLayout().getName());
        Schema schema = source.refreshSchema(null);
        assertEquals("urn:t", schema.getTargetNamespace());
        Definition root = schema.getDefinition(RecordLayoutSchemaSource.SCHEMA_RECORD_ROOT_NAME);
        // The count's repeat holds item and, as the grouping came later, the grouping is the record's.
        assertEquals("[rec/#String/rec:, cnt/#String/cnt:, /cntrepeat/:cnt, grp/g/g:, null/null/null]", names(root).toString());
        assertEquals("[item/#String/item:]", names(schema.getDefinition("cntrepeat")).toString());
        assertEquals("[x/#String/x:]", names(schema.getDefinition("g")).toString());
        assertEquals(0, schema.getDefinition("g").getChildrenRO().get(0).getMinOccurs());
        AssocDef unexpected = root.getChildrenRO().get(4);
        assertEquals(UNEXPECTED + "#ByteArray" + UNEXPECTED + "#String", unexpected.getChildren().get(0).getName()
                + unexpected.getChildren().get(0).getID() + unexpected.getChildren().get(1).getName() + unexpected.getChildren().get(1).getID());
        assertEquals(10, schema.getScalars().getChildren().size());
    }

    @Test
    public void fixedWidthExpandsAndCollapses() throws Exception {
        save("f.rcl", "FixedWidth", FIXED);
        assertTrue(expand("f.rcl", "HDR00042ABCD").endsWith("text\n  " + RecordLayoutSchemaSource.SCHEMA_RECORD_ROOT_NAME
                + "\n    rec = HDR\n    qty = 42\n    nm = ABCD\ncollapsed: HDR00042ABCD\n"));
        assertTrue(expand("f.rcl", "HDR00042ABCDXY").endsWith("nm = ABCD\n    " + UNEXPECTED + " = XY\ncollapsed: HDR00042ABCDXY\n"));
        String invalid = MessageFormat.format(GHMessages.FixedWidthReaderExpansionStrategy_invalidLengthMessage, 5, 4, "4");
        assertTrue(expand("f.rcl", "HDR0004").contains("rec = HDR\n    qty = " + invalid + "\ncollapsed: "));
        assertTrue(expand("f.rcl", "").endsWith("rec = HDR\n    qty = \n    nm = \ncollapsed: HDR00000    \n"));
    }

    @Test
    public void fixedWidthDataTypes() throws Exception {
        save("b.rcl", "FixedWidth", "<layout dataType='BYTES'><field id='t' name='t'><format length='2'/></field>"
                + "<field id='r' name='r' contentType='ByteArray'><format length='3'/></field></layout>");
        File bin = new File(m_folder.getRoot(), "in.bin");
        Files.write(bin.toPath(), new byte[] {'O', 'K', 0, 1, 2, (byte) 0xff});
        assertTrue(HOST.expand(m_folder.getRoot(), "b.rcl", bin).endsWith("t = OK\n    r = 000102\n    " + UNEXPECTED
                + " = FF\ncollapsed: 4F4B000102FF\n"));
        assertTrue(expand("b.rcl", "OK").endsWith("expand failed: " + MessageFormat.format(
                GHMessages.RecordLayoutFieldExpander_bytesOnStringNodeErrorMessage, GHMessages.RecordLayoutDataType_bytesDisplayName) + "\n"));
        save("a.rcl", "FixedWidth", "<layout dataType='ASCII'><field id='t' name='t'><format length='2'/></field>"
                + "<field id='r' name='r' contentType='ByteArray'><format length='1'/></field></layout>");
        assertTrue(expand("a.rcl", "HD\u0001").endsWith("t = HD\n    r = 01\ncollapsed: HD\u0001\n"));
    }

    @Test
    public void collapseFormatsEachFieldAndRecountsRepeats() throws Exception {
        save("f.rcl", "FixedWidth", FIXED);
        save("r.rcl", "FixedWidth", REPEATS);
        assertTrue(expand("r.rcl", "ORD02AAABBBCC").endsWith("cnt = 2\n    \"\"\n      item = AAA\n    \"\"\n      item = BBB\n    "
                + UNEXPECTED + " = CC\ncollapsed: ORD02AAABBBCC\n"));
        HOST.openProject(m_folder.getRoot());
        MessageFieldNode fixed = expandNode("f.rcl", "HDR00042ABCD");
        fixed.getChild(0).getChild(1).setExpression("123456", NativeTypes.STRING);
        fixed.getChild(0).getChild(2).setExpression("X", NativeTypes.STRING);
        assertEquals("HDR23456X   ", collapse(fixed));
        MessageFieldNode repeats = expandNode("r.rcl", "ORD02AAABBB");
        repeats.getChild(0).getChild(1).setExpression("7", NativeTypes.STRING);
        assertEquals("ORD02AAABBB", collapse(repeats));
        // A field repeated by another counter than the field before it gets a repeat of its own.
        save("t.rcl", "FixedWidth", "<layout dataType='STRING'>"
                + "<field id='na' name='na'><format length='1'/><repeating><reference id='a' name='a'/></repeating></field>"
                + "<field id='nb' name='nb'><format length='1'/><repeating><reference id='b' name='b'/></repeating></field>"
                + "<field id='a' name='a'><format length='2'/></field><field id='b' name='b'><format length='2'/></field></layout>");
        assertTrue(expand("t.rcl", "21xxyyzz").contains("a = yy\n    \"\"\n      b = zz\ncollapsed: 21xxyyzz"));
    }

    private MessageFieldNode expandNode(String file, String text) {
        MessageFieldNode node = new MessageFieldNode();
        node.setExpression(text, NativeTypes.STRING);
        FieldExpanderProperties properties = FieldExpanderManager.getInstance().createProperties(null, "record_layout");
        properties.setSchemaName(file);
        assertEquals(null, FieldExpanderUtils.expandField("record_layout", properties, node, new ExpandSettings(true, null), false));
        return node;
    }

    private static String collapse(MessageFieldNode node) throws Exception {
        return FieldExpanderUtils.collapseField(node.getFieldExpanderProperties(), node, new CollapseSettings(false)).getValue();
    }

    @Test
    public void delimitedExpandsAndCollapses() throws Exception {
        save("d.rcl", "Delimited", "<layout><delimPacketiser packetiserType='Split' splitToken=','/>"
                + "<delimFields><field id='a' name='a'/><field id='b' name='b'/><field id='c' name='c'/></delimFields></layout>");
        assertTrue(expand("d.rcl", "x,y,z").endsWith("a = x\n    b = y\n    c = z\ncollapsed: x,y,z\n"));
        assertTrue(expand("d.rcl", "x,,z,w").endsWith("b = \n    c = z\n    " + UNEXPECTED + " = w\ncollapsed: x,,z,w\n"));
    }

    @Test
    public void customExpandsAndCollapses() throws Exception {
        save("c.rcl", "Custom", CUSTOM);
        assertTrue(expand("c.rcl", "k1=v1;k2=v2").endsWith("k1 = v1\n    k2 = v2\ncollapsed: k1=v1;k2=v2\n"));
        save("v.rcl", "Custom", CUSTOM.replace("NameValue", "Value").replace("/>", " writeEnabled='false'/>"));
        String out = expand("v.rcl", "a;;c");
        assertTrue(out, out.endsWith("\"\" = a\n    \"\" = \n    \"\" = c\ncollapse failed: "
                + MessageFormat.format(GHMessages.CustomRecordFieldExpander_cannotUsedForPublishing, "Split") + "\n"));
    }

    @Test
    public void recognitionAndNextPacketLength() throws Exception {
        save("f.rcl", "FixedWidth", FIXED);
        assertTrue(expand("f.rcl", "HDR00042\u00c4BCD").startsWith("confidence: 8\nnext packet length: 13\n"));
        assertTrue(expand("f.rcl", "HDR00042ABC").startsWith("confidence: 0\nnext packet length: "
                + GHMessages.RecordLayoutSchemaSource_errorMessage2 + "\n"));
        save("o.rcl", "FixedWidth", FIXED.replace("name='nm'", "name='nm' inclusion='Optional'"));
        assertTrue(expand("o.rcl", "HDR00042").startsWith("confidence: 8\n"));
        assertTrue(expand("o.rcl", "XYZ00042ABCD").startsWith("confidence: 0\n"));
        save("c.rcl", "Custom", CUSTOM);
        assertTrue(expand("c.rcl", "k1=v1;k2").startsWith("confidence: 5\nnext packet length: 6\n"));
        assertTrue(expand("c.rcl", "k1=v1").startsWith("confidence: 0\nnext packet length: -1\n"));
    }

    @Test
    public void theExpanderGivesTheRecordLayoutPropertiesEditor() {
        assertTrue(FieldExpanderManager.getInstance().getPlugin("record_layout").getFactory().createEditor() instanceof RecordLayoutPropertiesEditor);
    }
}
