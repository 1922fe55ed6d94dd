/*
 * Tests the file schema editor that the example host opens for a schema written into the fixture's
 * temporary folder. The editor helper writes two fixed-width record layouts and a schema whose
 * records refer to them, then opens the project and takes the resource's viewer. rec builds the
 * record XML that the schema holds, and press clicks a toolbar button by its action name. The
 * tests change controls, save, and then check the saved state or the output of an expansion run by
 * the host.
 */
package com.talnoro.files.schema.ui;

import static com.talnoro.files.filecontent.ui.FileTransportScreensTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.FileSchemaConstants;
import com.talnoro.files.schema.GroupEntry;
import com.talnoro.files.schema.editableresource.FileSchemaEditableResource;
import com.talnoro.ghTester.gui.IntegerTextField;

import example.ExampleHostFixture;
import example.ExampleProject;

import java.awt.Container;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The file schema's editor, its packetiser settings and the expander's properties editor, as the example host opens them. */
public class FileSchemaScreensTest extends ExampleHostFixture {

    /** Layouts hdr (TYPE, DATE) and dtl (TYPE, ID, AMT) and the schema o.str with the settings and records given. */
    private FileSchemaEditor editor(String records) throws Exception {
        // Each pair holds a layout's base name and its field XML, and the base name becomes the
        // file name with .rcl appended.
        String[][] layouts = {{"hdr", "<field id='T' name='TYPE'><format length='1'/></field><field id='D' name='DATE'><format length='8'/></field>"},
            {"dtl", "<field id='T' name='TYPE'><format length='1'/></field><field id='I' name='ID'><format length='3'/></field>"}};
        for (String[] layout : layouts) {
            // The layouts are written before the schema because its records refer to them by
            // schemaID, such as "dtl.rcl".
            write(layout[0] + ".rcl", "<resource version='1.0'><schemaSource name='" + layout[0] + "' layoutType='FixedWidth'>"
                    + "<layout encoding='UTF-8' dataType='STRING'>" + layout[1] + "</layout></schemaSource></resource>");
        }
        write("o.str", "<resource version='2.0'><schemaSource name='o'>" + records + "</schemaSource></resource>");
        // Each call opens the project afresh from the folder root, so the viewer reads the files
        // just written.
        return (FileSchemaEditor) ((FileSchemaEditableResource) HOST.resource(HOST.openProject(m_folder.getRoot()), "o.str")).getResourceViewer();
    }

    /**
     * The layout is given without ".rcl" and the suffix is appended here; an empty condition
     * leaves the conditions element empty.
     */
    private static String rec(String id, String layout, String condition) {
        return "<record id='" + id + "' nodeFormatterID='record_layout' schemaID='" + layout + ".rcl' rootID='Record'><conditions>"
                + condition + "</conditions></record>";
    }

    /**
     * Only the first button whose Action NAME matches is clicked, and buttons without an Action
     * are skipped; no match raises an AssertionError so that a missing action fails the test.
     */
    private static void press(Container editor, String action) {
        for (AbstractButton button : find(editor, AbstractButton.class)) {
            if (button.getAction() != null && action.equals(button.getAction().getValue(Action.NAME))) {
                button.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + action);
    }

    @Test
    public void theDynamicPacketisersPanelEditsItsSettings() throws Exception {
        FileSchemaEditor viewer = editor("<settings packetiserType='Dynamic'/>" + rec("d", "dtl", ""));
        Container editor = viewer.getViewerComponent(null);
        // Every button whose text matches is checked as clear before it is clicked, so a
        // preselected box would fail here.
        for (AbstractButton box : find(editor, AbstractButton.class)) {
            if (GHMessages.DynamicPacketiserPanel_removeNewLineChar.equals(box.getText())) {
                assertFalse(box.isSelected());
                box.doClick();
            }
        }
        assertTrue(viewer.isDirty());
        viewer.doSave();
        // The schema source's state is written into an empty config, and the assertion reads both
        // settings from its settings child.
        SimpleXMLConfig state = new SimpleXMLConfig();
        viewer.getResource().saveSchemaSourceState(state);
        assertEquals("Dynamic true", state.getChild("settings").getString("packetiserType") + " " + state.getChild("settings").getString("prepareWithoutNewlines"));
    }

    @Test
    public void theExpandersEditorEditsTheEncodingInItsTextField() {
        // The editor comes from the factory of the plugin registered under the schema's expander
        // id.
        IFieldExpanderPropertiesEditor editor = FieldExpanderManager.getInstance().getPlugin(FileSchemaConstants.FIELD_EXPANDER_ID).getFactory().createEditor();
        FieldExpanderProperties properties = new FieldExpanderProperties(FileSchemaConstants.FIELD_EXPANDER_ID);
        properties.put("expander.encoding", "ISO-8859-1");
        editor.setFieldExpanderProperties(properties);
        AtomicInteger changes = new AtomicInteger();
        editor.setChangeListener(e -> changes.incrementAndGet());
        // The first combo box holds the encoding, and its editor component is the text field that
        // the test types into.
        JComboBox<?> encodings = find(editor.getComponent(), JComboBox.class).get(0);
        JTextField field = (JTextField) encodings.getEditor().getEditorComponent();
        assertEquals("ISO-8859-1", field.getText());
        field.setText("US-ASCII");
        // The new text shows up in the properties and fires at least one change event without any
        // selection being made in the combo.
        assertEquals("US-ASCII", editor.getFieldExpanderProperties().get("expander.encoding"));
        assertTrue(changes.get() > 0);
    }

    /** Remove, move up, create a group, the ignore count; Save writes the schema and expand uses it. */
    @Test
    public void theEditorsChangesAreSavedAndExpandUsesThem() throws Exception {
        // The records are in the order d, x, h, so each step below picks child 1 of the root after
        // the step before it.
        FileSchemaEditor viewer = editor("<settings packetiserType='Split' splitToken='\\n'/>" + rec("d", "dtl", "") + rec("x", "dtl", "")
                + rec("h", "hdr", "<condition type='IS_HEADER_RECORD'/>"));
        Container editor = viewer.getViewerComponent(null);
        JTree tree = find(editor, JTree.class).get(0);
        TreeModel model = tree.getModel();
        Object schema = model.getRoot();
        tree.setSelectionPath(new TreePath(new Object[] {schema, model.getChild(schema, 1)}));
        press(editor, GHMessages.FileSchemaEditor_remove);
        tree.setSelectionPath(new TreePath(new Object[] {schema, model.getChild(schema, 1)}));
        press(editor, GHMessages.FileSchemaEditor_moveUp);
        // The path left selected by move up is kept, and the entry now at child 1 is added to it,
        // so the group takes both entries.
        tree.setSelectionPaths(new TreePath[] {tree.getSelectionPath(), new TreePath(new Object[] {schema, model.getChild(schema, 1)})});
        press(editor, GHMessages.FileSchemaEditor_creteGroup);
        // The new group's records are selected under the group.
        assertTrue(tree.getSelectionPath().getParentPath().getLastPathComponent() instanceof GroupEntry);
        // The first integer field is set to 1, so the first input line, JUNK, is skipped and the
        // collapsed output starts at H20240101.
        find(editor, IntegerTextField.class).get(0).setText("1");
        viewer.doSave();
        // The saved resource is written back to o.str, since the host's expand reads the schema
        // from the folder.
        ExampleProject.save(viewer.getResource(), new File(m_folder.getRoot(), "o.str"));
        write("in.txt", "JUNK\nH20240101\nD001\nD002");
        String out = HOST.expand(m_folder.getRoot(), "o.str", new File(m_folder.getRoot(), "in.txt"));
        // The H line must be read by hdr into TYPE and DATE, and the collapsed text must hold the
        // three data lines without JUNK.
        assertTrue(out, out.contains("TYPE = H\n          DATE = 20240101\n") && out.endsWith("collapsed: H20240101\nD001\nD002\n"));
    }
}
