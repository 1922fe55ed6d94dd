/*
 * Writes file schemas and record layouts as XML text into the fixture folder, expands an input
 * file through the host and checks the printed tree and the collapsed bytes. layouts() writes the
 * .rcl layouts that the rec() entries name by schemaID, so every expanding test calls it first.
 * schema() wraps the settings and entries in a version 2.0 resource, and expand() rewrites in.txt
 * before returning the host's text. records() and collapsed() parse that text. The last tests work
 * without the host: one runs the dynamic packetiser directly, and the others build the tree model
 * and the condition editor on in-memory schemas.
 */
package com.talnoro.files.schema;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserListener;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.ui.ConditionEditor;
import com.talnoro.files.schema.ui.FileSchemaTreeModel;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;

import example.ExampleHostFixture;
import example.ExampleProject;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** File schemas saved in a project folder with their record layouts, run through the example host. */
public class FileSchemaJobsTest extends ExampleHostFixture {
    /**
     * Condition attributes that mark an entry as the header record.
     */
    private static final String HEADER = "type='IS_HEADER_RECORD'";
    /**
     * Settings that split packets on the newline token.
     */
    private static final String LF = "<settings packetiserType='Split' splitToken='\\n'/>";

    /** Fixed-width STRING layouts, each field given as NAME:LENGTH. */
    private void layouts() throws Exception {
        // The first element of each row is the layout's file name without .rcl. The widths add up
        // to the input lines the tests use: dtl is 1+3+4 = 8 characters, as in "D0010042".
        String[][] all = {{"hdr", "TYPE:1", "DATE:8"}, {"dtl", "TYPE:1", "ID:3", "AMT:4"}, {"cnt", "TYPE:1", "N:2"},
            {"ga", "TYPE:1", "ID:3", "NAME:4"}, {"gb", "TYPE:1", "ID:3", "QTY:2"}, {"trl", "TYPE:1", "TOTAL:4"}};
        for (String[] layout : all) {
            StringBuilder fields = new StringBuilder();
            for (String f : Arrays.copyOfRange(layout, 1, layout.length)) {
                // Splitting "AMT:4" gives the field name "AMT" and its length "4".
                String[] p = f.split(":");
                fields.append("<field id='" + p[0] + "' name='" + p[0] + "'><format length='" + p[1] + "'/></field>");
            }
            write(layout[0] + ".rcl", "<resource version='1.0'><schemaSource name='" + layout[0] + "' layoutType='FixedWidth'>"
                    + "<layout encoding='UTF-8' dataType='STRING'>" + fields + "</layout></schemaSource></resource>");
        }
        // The delimited csv layout gives its single field no length, which the dynamic test uses
        // as a layout without lengths.
        write("csv.rcl", "<resource version='1.0'><schemaSource name='csv' layoutType='Delimited'><layout>"
                + "<delimPacketiser packetiserType='Split' splitToken=','/><delimFields><field id='a' name='a'/></delimFields>"
                + "</layout></schemaSource></resource>");
    }

    private static String rec(String id, String layout, String condition) {
        // The layout name gains ".rcl" to match the files written by layouts(). A null condition
        // leaves the conditions element empty.
        return "<record id='" + id + "' nodeFormatterID='record_layout' schemaID='" + layout + ".rcl' rootID='Record'><conditions>"
                + (condition == null ? "" : "<condition " + condition + "/>") + "</conditions></record>";
    }

    private void schema(String file, String attributes, String content) throws Exception {
        write(file, "<resource version='2.0'><schemaSource name='s' " + attributes + ">" + content + "</schemaSource></resource>");
    }

    private String expand(String file, String input) throws Exception {
        // in.txt is overwritten on each call, so a test can expand several inputs one after
        // another.
        write("in.txt", input);
        return HOST.expand(m_folder.getRoot(), file, new File(m_folder.getRoot(), "in.txt"));
    }

    /** The records of an expanded tree, "|" between records, each its fields' "name=value". */
    private static String records(String out) {
        List<String> records = new ArrayList<>();
        for (String line : out.split("\n")) {
            // A line of exactly four spaces followed by "Record" starts a new record. Field lines
            // are indented six spaces, and "      TYPE = H" is added to the last record as
            // "TYPE=H".
            if (line.equals("    Record")) {
                records.add("");
            } else if (line.startsWith("      ") && line.contains(" = ")) {
                int last = records.size() - 1;
                records.set(last, (records.get(last) + " " + line.trim().replace(" = ", "=")).trim());
            }
        }
        return String.join("|", records);
    }

    private static String collapsed(String out) {
        // Takes the text after the 11-character marker "collapsed: " and drops the final
        // character, which is the newline that ends the output.
        return out.substring(out.indexOf("collapsed: ") + 11, out.length() - 1);
    }

    @Test
    public void headerAndBodyRecordsExpandAndCollapseBack() throws Exception {
        layouts();
        schema("o.str", "", LF + rec("h", "hdr", HEADER) + rec("d", "dtl", null));
        String out = expand("o.str", "H20240101\nD0010042\nD0020100");
        // The first packet is "H20240101" (9 characters) plus its newline, so its length is 10.
        assertTrue(out.startsWith("next packet length: 10\n"));
        Schema schema = HOST.openProject(m_folder.getRoot()).getSchemaProvider().getSchema("o.str");
        Root root = (Root) schema.getRoots().getChildren().get(0);
        // The schema has a single root named Records, whose first child definition has the id
        // Record.
        assertEquals("Records/Record", root.getName() + "/" + schema.getDefinition(root.getID()).getChildrenRO().get(0).getID());
        assertEquals("TYPE=H DATE=20240101|TYPE=D ID=001 AMT=0042|TYPE=D ID=002 AMT=0100", records(out));
        // Collapsing restores the newline separators, so the output equals the input byte for
        // byte.
        assertEquals("H20240101\nD0010042\nD0020100", collapsed(out));
    }

    @Test
    public void ignoreCountRepeatGroupsAndTrailer() throws Exception {
        layouts();
        // Records that share the value of Record/ID fall into the same group, as A001 with both
        // B001 records.
        String grouped = "type='CONTAINS_GROUPING_VALUE' fieldPath='Record/ID'";
        // packetsToIgnoreAtStart='1' drops the "JUNK" line. The N field of the c record gives the
        // number of d records, so C03 reads three D lines.
        schema("b.str", "packetsToIgnoreAtStart='1'", LF + rec("h", "hdr", HEADER)
                + rec("c", "cnt", "type='FIELD_BASED_REPEAT' recordRef='d' fieldPath='Record/N'") + rec("d", "dtl", null)
                + "<group>" + rec("a", "ga", grouped) + rec("b", "gb", grouped) + "</group>" + rec("t", "trl", "type='IS_TRAILER_RECORD'"));
        String out = expand("b.str", "JUNK\nH20240101\nC03\nD0010042\nD0020100\nD0030007\nA001NAME\nB00101\nB00102\nA002XXXX\nB00203\nT0149");
        assertEquals("TYPE=H DATE=20240101|TYPE=C N=03|TYPE=D ID=001 AMT=0042|TYPE=D ID=002 AMT=0100|TYPE=D ID=003 AMT=0007"
                + "|TYPE=A ID=001 NAME=NAME|TYPE=B ID=001 QTY=01|TYPE=B ID=001 QTY=02|TYPE=A ID=002 NAME=XXXX|TYPE=B ID=002 QTY=03"
                + "|TYPE=T TOTAL=0149", records(out));
        // A count of 0 skips the entry after the record.
        out = expand("b.str", "JUNK\nH20240101\nC00\nA001NAME\nT0000");
        // With C00 no D line is read, so A001NAME goes to the group and T0000 to the trailer.
        assertEquals("TYPE=H DATE=20240101|TYPE=C N=00|TYPE=A ID=001 NAME=NAME|TYPE=T TOTAL=0000", records(out));
    }

    @Test
    public void dynamicLengthsUnknownRestAndAnEntryWithoutLengths() throws Exception {
        layouts();
        // The dynamic packetiser has no separators and cuts records by the lengths in their
        // layouts: 9 characters for hdr, then 8 for dtl.
        String dynamic = "<settings packetiserType='Dynamic'/>" + rec("h", "hdr", HEADER);
        schema("d.str", "", dynamic + rec("d", "dtl", null));
        String out = expand("d.str", "H20240101D0010042");
        assertEquals("TYPE=H DATE=20240101|TYPE=D ID=001 AMT=0042", records(out));
        assertEquals("H20240101D0010042", collapsed(out));
        schema("c.str", "", dynamic + rec("c", "csv", null));
        // The csv layout has no lengths, so the bytes after the header come out as a single data
        // field in hex, and collapsing still gives the input back.
        assertTrue(expand("c.str", "H20240101a,b").contains("DATE = 20240101\n    Record\n      data = 612C62\ncollapsed: H20240101a,b\n"));
        // nosuch.rcl is never written, so there are no lengths to find and expanding fails with a
        // message that names that layout.
        schema("n.str", "", dynamic + rec("n", "nosuch", null));
        assertTrue(expand("n.str", "H20240101X").endsWith("expand failed: "
                + MessageFormat.format(GHMessages.DynamicPacketiserRecordProcessingEngine_noDynamicLengthIdentification, "nosuch.rcl") + "\n"));
    }

    @Test
    public void withoutSettingsTheSchemaHasASplitPacketiser() throws Exception {
        layouts();
        // The schema has no settings element, yet the single line is still read as one dtl record.
        schema("o.str", "", rec("d", "dtl", null));
        assertEquals("TYPE=D ID=001 AMT=0042", records(expand("o.str", "D0010042")));
    }

    @Test
    public void aSaveOfVersion1IsConverted() throws Exception {
        layouts();
        // The version 1 save uses value= where version 2 uses fieldPath=, and a fileSchema element
        // in place of schemaSource.
        String grouped = "type='CONTAINS_GROUPING_VALUE' value='Record/ID'";
        write("v1.str", "<resource version='1.0'><fileSchema>" + rec("h", "hdr", HEADER) + rec("a", "ga", grouped)
                + rec("b", "gb", grouped) + "</fileSchema></resource>");
        String out = expand("v1.str", "H20240101\nA001NAME\nB00101\nB00102\nA002XXXX");
        assertEquals("TYPE=H DATE=20240101|TYPE=A ID=001 NAME=NAME|TYPE=B ID=001 QTY=01|TYPE=B ID=001 QTY=02|TYPE=A ID=002 NAME=XXXX",
                records(out));
        // The converted packetiser does not write: the records are joined as they are.
        assertEquals("H20240101A001NAMEB00101B00102A002XXXX", collapsed(out));
    }

    @Test
    public void aHeaderWhoseFieldsDoNotExpandLeavesItsPieceToTheBody() throws Exception {
        layouts();
        // The header's layout is a single 4-byte BYTES field, and the input has no header line.
        write("bin.rcl", "<resource version='1.0'><schemaSource name='bin' layoutType='FixedWidth'><layout encoding='UTF-8' dataType='BYTES'>"
                + "<field id='A' name='A'><format length='4'/></field></layout></schemaSource></resource>");
        schema("h.str", "", LF + rec("h", "bin", HEADER) + rec("d", "dtl", null));
        String out = expand("h.str", "D0010042\nD0020100");
        // Both D lines are still read as dtl records, because the header's piece goes to the body.
        assertEquals("TYPE=D ID=001 AMT=0042|TYPE=D ID=002 AMT=0100", records(out));
        assertEquals("D0010042\nD0020100", collapsed(out));
    }

    @Test
    public void aRecordCollapsesInTheExpanderEncoding() throws Exception {
        layouts();
        schema("o.str", "", LF + rec("d", "dtl", null));
        // The expected ID "0é1" counts é as one of its three characters, as in ISO-8859-1, where é
        // takes one byte.
        PreferenceManager.getInstance().setValue("copybook.encoding", "ISO-8859-1");
        try {
            String out = expand("o.str", "D0\u00e910042");
            assertEquals("TYPE=D ID=0\u00e91 AMT=0042", records(out));
            assertEquals("D0\u00e910042", collapsed(out));
        } finally {
            // Cleared in finally, so the encoding does not carry over to other tests through the
            // shared preferences.
            PreferenceManager.getInstance().setValue("copybook.encoding", null);
        }
    }

    @Test
    public void theDynamicPacketiserPassesAllBytesAndDropsAFinalNewLine() throws Exception {
        SimpleXMLConfig config = new SimpleXMLConfig();
        config.set(Packetiser.TYPE_CONFIG, "Dynamic");
        config.set("prepareWithoutNewlines", true);
        // The factory builds a packetiser of whichever type is set under Packetiser.TYPE_CONFIG.
        Packetiser packetiser = A3PacketiserUtils.getFactoryForAllTypes().create(config);
        List<String> messages = new ArrayList<>();
        packetiser.addPacketiserListener(new PacketiserListener() {
            @Override
            public void onCompleteMessage(byte[] payload, boolean partial) {
                messages.add(new String(payload, StandardCharsets.UTF_8));
            }

            @Override
            public void onInvalidData(String errMsg, byte[] bufferContents) {
            }
        });
        packetiser.processBytes("ab\ncd".getBytes(StandardCharsets.UTF_8), false);
        // The interior newline does not split anything: all five bytes arrive as one message.
        assertEquals(Arrays.asList("ab\ncd"), messages);
        // A final "\r\n" is removed, while a message that ends in a lone "\n" is returned
        // unchanged.
        assertArrayEquals("x".getBytes(), packetiser.prepareMessage("x\r\n".getBytes(), true));
        assertArrayEquals("x\n".getBytes(), packetiser.prepareMessage("x\n".getBytes(), true));
    }

    @Test
    public void aNewGroupKeepsTheOrderOfItsRecords() {
        FileSchema schema = new FileSchema("s");
        RecordEntry a = new RecordEntry("a", "", "", "");
        RecordEntry b = new RecordEntry("b", "", "", "");
        RecordEntry c = new RecordEntry("c", "", "", "");
        schema.getEntries().addAll(Arrays.asList(a, b, c));
        // The group takes the place of a and b at index 0 with them in their original order, so c
        // moves to index 1.
        new FileSchemaTreeModel(schema).createGroup(Arrays.asList(a, b));
        assertEquals(Arrays.asList(a, b), ((GroupEntry) schema.getEntries().get(0)).getEntries());
        assertEquals(c, schema.getEntries().get(1));
    }

    @Test
    public void theConditionEditorShowsTheRecordReference() {
        FileSchema schema = new FileSchema("s");
        RecordEntry d = new RecordEntry("d", "record_layout", "dtl.rcl", "Record");
        schema.getEntries().add(d);
        FieldReference ref = new FieldReference();
        ref.setRecordReference("d");
        // The condition is a field-based repeat whose field reference names record d.
        ConditionEditor editor = new ConditionEditor(new ExampleProject(m_folder.getRoot()), null, schema, d,
                new Condition(ConditionType.FIELD_BASED_REPEAT, ref));
        // Sizing the editor and laying it out gives its components bounds without showing a
        // window.
        editor.setSize(editor.getPreferredSize());
        editor.doLayout();
        Component[] components = editor.getComponents();
        Component recordRef = components[components.length - 1];
        // The last component, the record reference, has to be visible and sit below the component
        // at index 3.
        assertTrue(recordRef.getHeight() > 0 && recordRef.getY() > components[3].getY());
    }
}
