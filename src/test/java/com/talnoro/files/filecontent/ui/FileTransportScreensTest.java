/*
 * Drives the file transport's Swing screens as the example host opens them. project() writes a
 * data folder, a schema and a transport resource into the fixture folder and opens them as a
 * project. open() gives a resource viewer an input and returns its component, and find() walks the
 * component tree so the tests can set fields and press buttons by their position. The tests then
 * read back the settings that reach the saved XML config, the messages built by the panes, the
 * preference store and captured standard error.
 */
package com.talnoro.files.filecontent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3utils.GUIFactoryManager;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.encoding.NewLineSettings;
import com.talnoro.files.FileTransportEditableResourceTemplate;
import com.talnoro.files.FileTransportPlugin;
import com.talnoro.files.filecontent.model.FileTransport;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel;
import com.talnoro.ghTester.component.model.ComponentTreeModel;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.preferences.api.IPreferencesEditor;
import com.talnoro.preferences.api.IPreferencesEditorFactory;
import com.talnoro.tags.TagSupport;

import example.ExampleHostFixture;
import example.ExampleProject;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.eclipse.core.runtime.IAdaptable;
import org.junit.Test;

/** The file transport's editor, settings panes and preference editor, as the example host opens them. */
public class FileTransportScreensTest extends ExampleHostFixture {

    private ExampleProject project() throws Exception {
        // The data folder is created first, because the transport resource names it as its
        // directory.
        Files.createDirectories(m_folder.getRoot().toPath().resolve("data"));
        write("s1.str", "<resource version='2.0'><schemaSource/></resource>");
        // The Java literal '\\n' puts a backslash and an n into the XML as the split token. The
        // fileSchemaRef points at s1.str, which is written just above.
        write("t.flt", "<resource directory='" + new File(m_folder.getRoot(), "data") + "' fileNamePattern='*.txt' packetiserType='Split' splitToken='\\n'>"
                + "<fileSchemaRef id='s1.str' name='s1.str' path='s1.str'/></resource>");
        return HOST.openProject(m_folder.getRoot());
    }

    /** Opens the resource's editor with an input that gives the project's resource ids. */
    private static Container open(ResourceViewer<?> viewer, ExampleProject project) {
        // The input adapts to exactly two types and returns null for every other type.
        viewer.setInput(new IAdaptable() {
            @Override
            public <T> T getAdapter(Class<T> type) {
                if (type == ComponentTreeModel.class) {
                    // Each call builds a new list of the project's resource ids from the keys of
                    // its resource map.
                    return type.cast((ComponentTreeModel) () -> new ArrayList<>(project.getResources().keySet()));
                }
                return type == ApplicationModelUIStateModel.class ? type.cast(new ApplicationModelUIStateModel() {
                }) : null;
            }
        });
        return viewer.getViewerComponent(null);
    }

    /** The components of the type in the container, at any depth, in the order they were added. */
    public static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Each component is added before the components inside it, so indices such as get(1)
        // depend on the order and nesting of the layout.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            // Every Swing component is a Container, so the search also descends into fields and
            // buttons.
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    @Test
    public void editorSavesTheSettingsAndKeepsTheSchemaReference() throws Exception {
        ExampleProject project = project();
        FileTransportEditableResourceTemplate resource = (FileTransportEditableResourceTemplate) HOST.resource(project, "t.flt");
        ResourceViewer<?> viewer = resource.getResourceViewer();
        Container editor = open(viewer, project);
        // The test treats the second tag-aware text field as the file name pattern, and changing
        // it marks the viewer dirty.
        find(editor, com.talnoro.tags.gui.components.ScrollingTagAwareTextField.class).get(1).setText("*.dat");
        assertTrue(viewer.isDirty());
        viewer.doSave();
        File saved = new File(m_folder.getRoot(), "t.flt");
        // Writes the saved resource back to t.flt, so the reload below reads what the editor
        // produced.
        ExampleProject.save(resource, saved);
        SimpleXMLConfig config = new SimpleXMLConfig();
        config.loadFromFile(saved.getPath());
        assertEquals("*.dat", config.getString("fileNamePattern"));
        // The fileSchemaRef child has to survive the save even though the editor changed only the
        // pattern.
        assertEquals("s1.str", config.getChild("fileSchemaRef").getString("id"));
    }

    @Test
    public void testButtonTestsTheTransportWithTheProject() throws Exception {
        ExampleProject project = project();
        Container editor = open(((FileTransportEditableResourceTemplate) HOST.resource(project, "t.flt")).getResourceViewer(), project);
        PrintStream err = System.err;
        // Autoflush is on, so everything printed during a click is in the buffer before it is
        // read.
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setErr(new PrintStream(shown, true));
        try {
            for (JButton button : find(editor, JButton.class)) {
                // Only buttons labelled with the test-transport message are pressed.
                if (GHMessages.FileTransportEditor_testTransport.equals(button.getText())) {
                    button.doClick();
                }
            }
        } finally {
            // System.err is restored in finally, so a failing click cannot leave it redirected for
            // later tests.
            System.setErr(err);
        }
        // Without a screen the result dialog's title and text go to standard error.
        assertTrue(shown.toString(), shown.toString().startsWith(GHMessages.FileTransportEditor_transportTestResults3 + ": "));
        // The message passed first to assertTrue is the captured output, so a failure shows what
        // was printed. The results have to name the data folder that the resource points at.
        assertTrue(shown.toString(), shown.toString().contains(new File(m_folder.getRoot(), "data").getPath()));
    }

    @Test
    public void consumerAndProducerPanesKeepTheirSettings() {
        // The GUI factory is registered under the name "File".
        A3GUIFactory factory = GUIFactoryManager.getA3GUIFactory("File");
        A3GUIPane consumer = factory.getConsumerPane(null, new TagSupport(null));
        Config config = new SimpleXMLConfig();
        config.set("fileName", "in.txt");
        config.set("retryInterval", "7000");
        config.set("ignoreExisting", true);
        config.set("deleteAfterProcessing", true);
        // A retryInterval of 7000 milliseconds appears as "7" in the second text field, which
        // means the pane shows seconds.
        JTextField interval = find(consumer.getComponent(config), JTextField.class).get(1);
        assertEquals("7", interval.getText());
        Config saved = new SimpleXMLConfig();
        consumer.saveState(saved);
        // saveState writes the values in their stored form: "7000" rather than the "7" on screen,
        // and the booleans as "true".
        assertEquals("in.txt7000truetrue", saved.getString("fileName") + saved.getString("retryInterval")
                + saved.getString("ignoreExisting") + saved.getString("deleteAfterProcessing"));
        DefaultMessage message = new DefaultMessage();
        consumer.getMessage(message);
        // The message also carries the interval in milliseconds.
        assertEquals("7000", message.getChild("retryInterval").getValue());

        A3GUIPane producer = factory.getProducerPane(null, new TagSupport(null));
        DefaultMessage header = new DefaultMessage();
        header.add(new MessageField("fileName", "out.txt"));
        header.add(new MessageField("append", false));
        header.add(new MessageField("closeFile", true));
        // The header gives only fileName, append and closeFile.
        producer.setMessage(header);
        DefaultMessage out = new DefaultMessage();
        producer.getMessage(out);
        // createFile and newLine were not in the header, and they come back as true and false from
        // the pane itself.
        assertEquals("out.txt false true false true", out.getChild("fileName").getValue() + " " + out.getChild("append").getValue() + " "
                + out.getChild("createFile").getValue() + " " + out.getChild("newLine").getValue() + " " + out.getChild("closeFile").getValue());
    }

    @Test
    public void aDisabledSubscriberPaneDisablesItsFileNameAndBrowseButton() {
        FileTransportSubscriberPane pane = new FileTransportSubscriberPane(new FileTransport(), new TagSupport(null));
        Container component = pane.getComponent(null);
        // The component is built before the pane is disabled, so disabling has to reach components
        // that already exist.
        pane.setEnabled(false);
        // The test takes the first text field and the first button to be the file name field and
        // the browse button.
        assertFalse(find(component, JTextField.class).get(0).isEnabled());
        assertFalse(find(component, JButton.class).get(0).isEnabled());
    }

    /** The editor shows seconds, rounded and never 0, and stores milliseconds, which the consumer settings read. */
    @Test
    public void preferenceEditorShowsSecondsAndStoresMilliseconds() {
        IPreferencesEditorFactory factory = (IPreferencesEditorFactory) new FileTransportPlugin().getInstance("filetransport.pref.editor");
        // 400 milliseconds is 0.4 seconds, which rounds to 0 and is then raised to 1, so the field
        // shows "1".
        PreferenceManager.getInstance().setValue("file.transport.retryinterval", "400");
        IPreferencesEditor editor = factory.createNewEditorInstance();
        JTextField field = find(editor.getComponent(), JTextField.class).get(0);
        assertEquals("1", field.getText());
        field.setText("3");
        editor.applyChanges();
        // A value of 3 entered in seconds is stored as "3000" milliseconds.
        assertEquals("3000", PreferenceManager.getInstance().getValue("file.transport.retryinterval"));
        // A new consumer config reads the stored 3000 milliseconds back as "3" seconds.
        assertEquals("3", new com.talnoro.files.filecontent.model.FileTransportConsumerConfig().getPollingInterval());
        // PreferenceManager is a shared singleton, so the value is set back for the tests that
        // follow.
        PreferenceManager.getInstance().setValue("file.transport.retryinterval", "10000");
    }
}
