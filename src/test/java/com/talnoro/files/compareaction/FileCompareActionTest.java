package com.talnoro.files.compareaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.eclipse.core.runtime.IAdaptable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.compareaction.gui.FileCompareActionEditor;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.utils.PairValue;

import example.ExampleHost;
import example.ExampleProject;

/** Runs saved compare actions the way the example host's run command does. */
public class FileCompareActionTest {
    private static final String KEY = "<keyColumns><keyColumn id='f1' name='id'/></keyColumns>";
    private static final String COMPARISONS = "<comparisons>" + X_compare("EQUALITY", "f2", "name", null)
            + X_compare("EQUALITY", "f3", "amount", null) + "</comparisons>";
    private static final String FAIL = "Iteration status: 2";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private final ExampleHost m_host = new ExampleHost();
    private final List<String> m_console = new ArrayList<>();
    private final Map<String, String> m_files = new LinkedHashMap<>();
    private String m_layoutType = "Delimited";
    private String m_records = "<record schemaID='layout.rcl'/>";
    private String m_leftPattern = "expected.csv";
    private String m_amountField = "<field id='f3' name='amount'/>";
    private boolean m_schemaRef = true;
    private boolean m_sources = true;
    private File m_dir;

    @Before
    public void loadThePlugins() throws Exception {
        m_host.load();
    }

    @Test
    public void runFailsWithTheConflictingRow() throws Exception {
        String log = X_run(X_action("", KEY, KEY, COMPARISONS));

        assertTrue(log, log.startsWith(FAIL));
        assertTrue(m_console.toString(), m_console.contains("FAILURE: " + MessageFormat.format(GHMessages.FileCompareAction_diffFound, 1)));
        assertEquals(log, 1, log.split("conflictingRow").length - 1);
        assertTrue(log, log.contains("keyColumn lhsColumnName=\"id\" rhsColumnName=\"id\" value=\"2\""));
        assertTrue(log, log.contains("compareColumn lhsColumnName=\"amount\" rhsColumnName=\"amount\" lhsValue=\"20.00\" rhsValue=\"20.50\""));
    }

    @Test
    public void eachConfigurationErrorFailsTheStepWithItsMessage() throws Exception {
        m_sources = false;
        X_assertError(GHMessages.FileComparePropertiesValidator_noFileSourceSelected, COMPARISONS);
        m_sources = true;
        m_schemaRef = false;
        X_assertError(MessageFormat.format(GHMessages.FileComparePropertiesValidator_noFileSchemaAssociated, "expected.flt"), COMPARISONS);
        m_schemaRef = true;
        m_records = "<record schemaID='layout.rcl'/><record schemaID='layout.rcl'/>";
        X_assertError(MessageFormat.format(GHMessages.FileComparePropertiesValidator_fileSchemaAssociatedIncorrectConfig, "expected.flt"), COMPARISONS);
        m_records = "<record schemaID='layout.rcl'/>";
        m_layoutType = "FixedWidth";
        X_assertError(GHMessages.FileComparePropertiesValidator_selectedRecordLayoutNotDelimited, COMPARISONS);
        m_layoutType = "Delimited";
        X_assertError(GHMessages.FileComparePropertiesValidator_invalidColumnUsedError + "total, total",
                "<comparisons>" + X_compare("EQUALITY", "f9", "total", null) + "</comparisons>");

        m_console.clear();
        ExampleProject project = X_open(X_action("", KEY, KEY, COMPARISONS));
        ((FileCompareActionDefinition) project.getResources().get("compare.fca")).getProperties()
                .addMapping(PairValue.of(null, new LogicalRecordFieldReference(RecordFieldReference.create("f1", "id"))));
        assertTrue(m_host.run(project, "compare.fca", event -> m_console.add(event.toString())).startsWith(FAIL));
        assertTrue(m_console.toString(), m_console.contains("ERROR: " + GHMessages.FileComparePropertiesValidator_invalidRecordMappings + "unknown - id"));
    }

    @Test
    public void aNewActionHasNoTags() throws Exception {
        assertEquals(0, new FileCompareActionDefinition(m_host.openProject(m_folder.newFolder())).getTags(false).length);
    }

    @Test
    public void aRestoredActionSavesTheSameAgain() throws Exception {
        ExampleProject project = X_open(X_action("reportingMissinLeft='true'", KEY,
                "<keyColumns><keyColumn id='d1' name='day' source='ACTUAL' pattern='day(\\d)' isPhysicalRecord='false'/></keyColumns>",
                "<derivedFields><derivedField id='d1' name='day' source='ACTUAL' pattern='day(\\d)'/></derivedFields>"
                        + "<filters><filter source='EXPECTED'><column id='f2' name='name'/><fieldAction type='13' expression='beta'/></filter></filters>"
                        + "<logging config='FULL' filename='true'/>" + COMPARISONS));
        File first = new File(m_dir, "first.fca");
        ExampleProject.save(project.getResources().get("compare.fca"), first);
        File second = m_folder.newFile("second.fca");
        ExampleProject.save(m_host.openProject(m_dir).getResources().get("first.fca"), second);

        String saved = new String(Files.readAllBytes(first.toPath()), StandardCharsets.UTF_8);
        assertEquals(saved, new String(Files.readAllBytes(second.toPath()), StandardCharsets.UTF_8));
        assertTrue(saved, saved.contains("expected.flt") && saved.contains("expression=\"beta\"") && saved.contains("day(\\d)"));
    }

    @Test
    public void aToleranceAllowsNumbersThatFarApart() throws Exception {
        String log = X_run(X_action("", KEY, KEY, "<comparisons>" + X_compare("EQUALITY", "f2", "name", null)
                + X_compare("EQUALITY", "f3", "amount", "0.6") + "</comparisons>"));

        assertTrue(log, log.startsWith("Iteration status: 0"));
        assertTrue(log, log.contains("threshold=\"0.6\""));
    }

    @Test
    public void missingRowsCountWhenTheirSideIsReported() throws Exception {
        String log = X_run(X_action("reportingMissinLeft='true' reportingMissingRight='true'", KEY, KEY, COMPARISONS));

        assertTrue(m_console.toString(), m_console.contains("FAILURE: " + MessageFormat.format(GHMessages.FileCompareAction_diffFound, 3)));
        assertTrue(log, log.contains("missingField fieldName=\"id\" value=\"3\""));
        assertTrue(log, log.contains("missingField fieldName=\"id\" value=\"4\""));
    }

    @Test
    public void sumOfComparesTheTotalsOfEachKey() throws Exception {
        m_files.put("expected.csv", "id,name,amount\n1,a,5\n1,a,5.5\n2,b,7\n");
        m_files.put("actual.csv", "id,name,amount\n1,a,10.5\n2,b,8\n");
        String log = X_run(X_action("", KEY, KEY, "<comparisons>" + X_compare("SUM_OF", "f3", "amount", null) + "</comparisons>"));

        assertEquals(log, 1, log.split("conflictingRow").length - 1);
        assertTrue(log, log.contains("lhsValue=\"7\" rhsValue=\"8\""));
    }

    @Test
    public void filtersKeepTheRowsEqualOrNotEqualToTheirValue() throws Exception {
        String log = X_run(X_action("reportingMissinLeft='true' reportingMissingRight='true'", KEY, KEY,
                "<filters>" + X_filter("EXPECTED", 13, "beta") + X_filter("ACTUAL", 0, "alpha") + "</filters>" + COMPARISONS));

        assertTrue(m_console.toString(), m_console.contains("FAILURE: " + MessageFormat.format(GHMessages.FileCompareAction_diffFound, 1)));
        assertTrue(log, log.contains("missingField fieldName=\"id\" value=\"3\""));

        m_console.clear();
        X_run(X_action("reportingMissinLeft='true' reportingMissingRight='true'", KEY, KEY,
                "<filters><filter source='EXPECTED'><column id='f2' name='name'/></filter></filters>" + COMPARISONS));
        assertTrue(m_console.toString(), m_console.contains("FAILURE: " + MessageFormat.format(GHMessages.FileCompareAction_diffFound, 3)));
    }

    @Test
    public void aDerivedKeyIsTakenFromTheNameOfEachFile() throws Exception {
        m_files.put("day1.csv", "id,name,amount\n7,alpha,10.00\n");
        m_files.put("day2.csv", "id,name,amount\n7,beta,20.00\n");
        m_files.put("actual.csv", "id,name,amount\n1,alpha,10.00\n2,beta,20.50\n");
        m_leftPattern = "day*.csv";
        String day = "id='d1' name='day' source='EXPECTED' pattern='day(\\d)'";
        String log = X_run(X_action("", "<keyColumns><keyColumn " + day + " isPhysicalRecord='false'/></keyColumns>", KEY,
                "<derivedFields><derivedField " + day + "/></derivedFields>" + COMPARISONS));

        assertEquals(log, 1, log.split("conflictingRow").length - 1);
        assertTrue(log, log.contains("day2.csv"));
        assertTrue(log, log.contains("value=\"2\""));
    }

    @Test
    public void timestampsCompareByTheirPatternAndABadPatternFailsTheStep() throws Exception {
        m_files.put("expected.csv", "id,name,amount\n1,alpha,2024-01-02 10:00\n2,beta,2024-01-03 10:00\n");
        m_files.put("actual.csv", "id,name,amount\n1,alpha,2024-1-2 10:00\n2,beta,2024-01-03 11:00\n");
        m_amountField = "<field id='f3' name='amount' contentType='Date-Time'><format category='DateTime' inPattern='yyyy-MM-dd HH:mm'/></field>";
        String log = X_run(X_action("", KEY, KEY, COMPARISONS));
        assertEquals(log, 1, log.split("conflictingRow").length - 1);
        assertTrue(log, log.contains("value=\"2\""));

        m_files.clear();
        m_amountField = "<field id='f3' name='amount' contentType='Date-Time'><format category='DateTime' inPattern='yyyy-MM-dd q'/></field>";
        String error = MessageFormat.format(GHMessages.FileCompareDiffEngineFactory_failParseDateFormat, 12, 'q');
        X_run(X_action("", KEY, KEY, COMPARISONS));
        assertTrue(m_console.toString(), m_console.stream().anyMatch(line -> line.startsWith("ERROR: " + error)));
    }

    @Test
    public void theEditorSavesItsEditsIntoTheDefinition() throws Exception {
        ExampleProject project = X_open(X_action("", KEY, KEY, "<filters>" + X_filter("EXPECTED", 0, "beta") + "</filters>" + COMPARISONS));
        FileCompareActionDefinition definition = (FileCompareActionDefinition) project.getResources().get("compare.fca");
        FileCompareActionEditor editor = definition.getResourceViewer();
        SwingUtilities.invokeAndWait(() -> X_edit(editor));

        File saved = new File(m_dir, "saved.fca");
        ExampleProject.save(definition, saved);
        String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("expression=\"gamma\" type=\"13\"") && text.contains("reportingMissingRight=\"true\""));
    }

    /** In the filter tab: the first filter becomes "not equal to gamma"; in the assert tab: rows missing on the right are reported. */
    private static void X_edit(FileCompareActionEditor editor) {
        editor.setInput(new IAdaptable() {
            @Override
            public <T> T getAdapter(Class<T> type) {
                return null;
            }
        });
        List<Component> components = X_components(editor.getViewerComponent(null), new ArrayList<>());
        JTable filters = X_find(components, JTable.class, table -> table.getColumnName(table.getColumnCount() - 1).equals(GHMessages.FilterPanel_value));
        filters.editCellAt(0, 2);
        List<Component> cell = X_components(filters.getEditorComponent(), new ArrayList<>());
        X_find(cell, JComboBox.class, box -> true).setSelectedIndex(1);
        X_find(cell, JTextField.class, field -> true).setText("gamma");
        String report = MessageFormat.format(GHMessages.AssertPanel_reportRowFoundIn1, "expected.flt", "actual.flt");
        X_find(components, JCheckBox.class, box -> box.getText().equals(report)).setSelected(true);
        editor.doSave();
    }

    private static List<Component> X_components(Component component, List<Component> all) {
        all.add(component);
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            X_components(child, all);
        }
        return all;
    }

    private static <T> T X_find(List<Component> components, Class<T> type, Predicate<T> test) {
        return components.stream().filter(type::isInstance).map(type::cast).filter(test).findFirst().get();
    }

    private void X_assertError(String message, String comparisons) throws Exception {
        m_console.clear();
        String log = X_run(X_action("", KEY, KEY, comparisons));
        assertTrue(log, log.startsWith(FAIL));
        assertTrue(m_console.toString(), m_console.contains("ERROR: " + message));
    }

    private String X_run(String action) throws Exception {
        return m_host.run(X_open(action), "compare.fca", event -> m_console.add(event.toString()));
    }

    /**
     * Writes the data files (by default the expected.csv and actual.csv), a layout of id,
     * name and amount, a schema ignoring one header row, the transports expected.flt and actual.flt
     * and the action compare.fca in a new project folder and opens it.
     */
    private ExampleProject X_open(String action) throws Exception {
        m_dir = m_folder.newFolder();
        if (m_files.isEmpty()) {
            m_files.put("expected.csv", "id,name,amount\n1,alpha,10.00\n2,beta,20.00\n3,gamma,30.00\n");
            m_files.put("actual.csv", "id,name,amount\n1,alpha,10.00\n2,beta,20.50\n4,delta,40.00\n");
        }
        m_files.forEach(this::X_write);
        X_write("layout.rcl", "<resource version='1.0'><schemaSource name='layout' layoutType='" + m_layoutType + "'><layout>"
                + "<delimPacketiser packetiserType='Split' splitToken=','/><delimFields><field id='f1' name='id'/>"
                + "<field id='f2' name='name'/>" + m_amountField + "</delimFields></layout></schemaSource></resource>");
        X_write("schema.str", "<resource version='2.0'><schemaSource name='schema' packetsToIgnoreAtStart='1'>" + m_records
                + "</schemaSource></resource>");
        X_write("compare.fca", action);
        ExampleProject project = m_host.openProject(m_dir);
        X_transport(project, "expected.flt", m_leftPattern);
        X_transport(project, "actual.flt", "actual.csv");
        if (m_sources) {
            FileCompareProperties properties = ((FileCompareActionDefinition) project.getResources().get("compare.fca")).getProperties();
            properties.getLeftFileSource().setSourceRef(ResourceReference.create("expected.flt"));
            properties.getRightFileSource().setSourceRef(ResourceReference.create("actual.flt"));
        }
        return project;
    }

    private void X_transport(ExampleProject project, String name, String pattern) {
        Config config = new SimpleXMLConfig("transport");
        config.set(FileTransportConfig.DIRECTORY_CONFIG_VALUE, m_dir.getPath());
        config.set(FileTransportConfig.FILE_NAME_PATTERN_CONFIG_VALUE, pattern);
        if (m_schemaRef) {
            Config ref = config.createNew(FileTransportConfig.FILE_SCHEMA_REF_CONFIG);
            ResourceReference.create("schema.str").saveState(ref);
            config.addChild(ref);
        }
        ((TransportDefinition) m_host.resource(project, name)).restoreTransportState(config);
    }

    private void X_write(String name, String text) {
        try {
            Files.write(new File(m_dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String X_action(String attributes, String leftKey, String rightKey, String body) {
        return "<fileCompareProperties " + attributes + "><leftSource>" + leftKey + "</leftSource><rightSource>" + rightKey
                + "</rightSource>" + body + "</fileCompareProperties>";
    }

    private static String X_compare(String type, String id, String name, String threshold) {
        String column = "id='" + id + "' name='" + name + "'";
        return "<comparison comparisonType='" + type + "'" + (threshold == null ? "" : " threshold='" + threshold + "'")
                + "><leftComparisonColumn " + column + "/><rightComparisonColumn " + column + "/></comparison>";
    }

    private static String X_filter(String source, int type, String value) {
        return "<filter source='" + source + "'><column id='f2' name='name'/><fieldAction type='" + type + "' expression='" + value
                + "'/></filter>";
    }
}
