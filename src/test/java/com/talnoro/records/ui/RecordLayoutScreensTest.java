/*
 * Tests the record layout editor and its helpers: the add-fields wizard, the table model, paste
 * into the fields table, and the Excel import driven by a saved profile. project writes one
 * fixed-width layout, l.rcl, with a single field a of length 3, and opens the fixture folder as a
 * project; the other tests build their models and tables on top of it. comboOf finds a combo box
 * by the type of its first item, names reduces fields to "name:customLength" strings for the
 * assertions, and workbook writes an .xlsx file with Apache POI for the paste and import tests.
 */
package com.talnoro.records.ui;

import static org.junit.Assert.assertEquals;
import static com.talnoro.files.filecontent.ui.FileTransportScreensTest.find;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.fieldactions.value.formatting.FormattingModelEditor;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutConfigUtils;
import com.talnoro.records.RecordLayoutEditableResource;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.talnoro.records.fixedwidth.wizard.ExcelImportProfile;
import com.talnoro.records.fixedwidth.wizard.ExcelImportProfileManager;
import com.talnoro.records.fixedwidth.wizard.ExcelImportRule;
import com.talnoro.records.fixedwidth.wizard.ExcelWalker;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardActionFactory.ExcelImportActionType;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ColumnSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.FixedExcelSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.translator.StringTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.TranslatorFactory;

import example.ExampleHostFixture;
import example.ExampleProject;

import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/** The record layout editor, its add-fields wizard, paste and Excel import, as the example host opens them. */
public class RecordLayoutScreensTest extends ExampleHostFixture {

    /**
     * Each call rewrites l.rcl and opens the project again, so every test starts from the same
     * one-field layout.
     */
    private ExampleProject project() throws Exception {
        write("l.rcl", "<resource version='1.0'><schemaSource name='L' layoutType='FixedWidth'>"
                + "<layout dataType='STRING'><field id='a' name='a'><format length='3'/></field></layout></schemaSource></resource>");
        return HOST.openProject(m_folder.getRoot());
    }

    private static JComboBox<?> comboOf(Container container, Class<?> itemType) {
        for (JComboBox<?> box : find(container, JComboBox.class)) {
            // Only item 0 is tested, so an empty combo box is skipped and is never matched.
            if (box.getItemCount() > 0 && itemType.isInstance(box.getItemAt(0))) {
                return box;
            }
        }
        throw new AssertionError("no combo box of " + itemType);
    }

    private static List<String> names(Iterable<RecordField> fields) {
        List<String> names = new ArrayList<>();
        for (RecordField field : fields) {
            // Each field is listed as name:customLength; for example, field a of length 3 gives
            // "a:3".
            names.add(field.getName() + ":" + field.getFormat().getAlignmentProperties().getCustomLength());
        }
        return names;
    }

    /** Name, type and fields saved; a data type the fields do not support is refused. */
    @Test
    public void editorSavesTheLayout() throws Exception {
        ExampleProject project = project();
        RecordLayoutEditableResource resource = (RecordLayoutEditableResource) HOST.resource(project, "l.rcl");
        RecordLayoutEditor viewer = (RecordLayoutEditor) resource.getResourceViewer();
        Container editor = viewer.getViewerComponent(null);
        JComboBox<?> dataType = comboOf(editor, RecordLayoutDataType.class);
        // The layout's field is a STRING field, so the choice of BYTES is refused and the combo
        // goes back to STRING, which the next assertion checks.
        dataType.setSelectedItem(RecordLayoutDataType.BYTES);
        assertEquals(RecordLayoutDataType.STRING, dataType.getSelectedItem());
        // The first text field in the editor is taken to be the layout name.
        find(editor, JTextField.class).get(0).setText("renamed");
        comboOf(editor, RecordLayoutType.class).setSelectedItem(RecordLayoutType.Delimited);
        assertTrue(viewer.isDirty());
        viewer.doSave();
        // The layout is rebuilt from the saved resource, so the check covers what Save wrote and
        // not the editor's live state.
        RecordLayout saved = RecordLayoutConfigUtils.buildLayoutFromResource(resource);
        assertEquals("renamed Delimited [a:3]", saved.getName() + " " + saved.getType() + " " + names(saved.getFields()));
    }

    /** Next and Back keep one field a page; Finish keeps them; Cancel reports those the wizard added. */
    @Test
    public void addFieldsWizardAddsAFieldAPage() throws Exception {
        ExampleProject project = project();
        // The model starts empty, so the wizard's fields land at rows 0 and 1.
        RecordLayoutTableModel model = new RecordLayoutTableModel(new ArrayList<>());
        RecordsTable table = new RecordsTable(model, null, project);
        AddFieldsWizard wizard = new AddFieldsWizard(null, table, model, project);
        List<String> errors = new ArrayList<>();
        // The first text field of the current page is the field name; each page adds one field.
        find(wizard.getCurrentPanel(), JTextField.class).get(0).setText("A");
        assertTrue(wizard.next(errors));
        find(wizard.getCurrentPanel(), JTextField.class).get(0).setText("B");
        // Going back and then forward must keep B rather than add it a second time, because only A
        // and B are expected.
        assertTrue(wizard.back(errors) && wizard.next(errors) && wizard.finish(errors));
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(model.getRecordFields().get(0).getName(), model.getRecordFields().get(1).getName()));
        AddFieldsWizard cancelled = new AddFieldsWizard(null, table, model, project);
        // After the first wizard the model has 2 rows; this one goes one page forward before
        // cancel, and the test then expects 4 rows, 2 fields reported as added, and no errors.
        cancelled.next(errors);
        cancelled.cancel();
        assertTrue(cancelled.isWizardCancelled() && cancelled.getRecordFieldsAdded() == 2 && model.getRowCount() == 4 && errors.isEmpty());
    }

    /** Moving a field down tells the table that both rows it swapped changed. */
    @Test
    public void moveDownUpdatesBothRows() {
        RecordLayoutTableModel model = new RecordLayoutTableModel(new ArrayList<>(Arrays.asList(new RecordField(), new RecordField())));
        List<String> updated = new ArrayList<>();
        // Each event is recorded as firstRow-lastRow, so a single event that spans both swapped
        // rows reads "0-1".
        model.addTableModelListener(e -> updated.add(e.getFirstRow() + "-" + e.getLastRow()));
        model.moveFieldDown(0);
        assertEquals("[0-1]", updated.toString());
    }

    /** Pasted tab-separated names and lengths, then a pasted Excel file, become fields at the end. */
    @Test
    public void pasteAppendsFields() throws Exception {
        ExampleProject project = project();
        RecordLayoutTableModel model = new RecordLayoutTableModel(new ArrayList<>());
        RecordFieldsTable fields = new RecordFieldsTable(null, "l.rcl", model, new JTextField(), project);
        JTable table = find(fields.getView(), JTable.class).get(0);
        // The pasted text is read as name, tab, length per line, and B's length x is not a number,
        // so B comes out with length 0.
        table.getTransferHandler().importData(table, new StringSelection("A\t4\nB\tx\n"));
        // The workbook has one row, C with 6, written to book1.xlsx.
        File book = workbook(new Object[][] {{"C", 6}});
        // The workbook is offered only as a Java file list, which is the path the file-drop import
        // takes.
        table.getTransferHandler().importData(table, new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) {
                return Collections.singletonList(book);
            }
        });
        assertEquals("[A:4, B:0, C:6]", names(model.getRecordFields()).toString());
        // A pasted length applies as the length column's does: as a custom length.
        SimpleXMLConfig saved = new SimpleXMLConfig();
        model.getRecordFields().get(0).saveState(saved);
        // The pasted length must be stored with customLength set to true.
        assertEquals("true", saved.getChild("format").getString("customLength"));
    }

    /**
     * A profile saved under the project's templates and loaded again drives the walk of a workbook:
     * the first layout (its name translated) fills the editor, the next becomes a new resource.
     */
    @Test
    public void excelImportProfileDrivesTheRules() throws Exception {
        ExampleProject project = project();
        // The translator maps CUST to CUSTOMER, so the first layout's schema name becomes
        // CUSTOMER.
        StringTranslator names = TranslatorFactory.createStringTranslator();
        names.createTranslation("CUST", "CUSTOMER");
        // Column A gives the layout name and the Name header, and column B gives the Length
        // header. A row's content that matches upper-case letters, a tab, then a digit, such as
        // "ID\t5", runs the column mappings, while header rows such as "Name\tLength" do not
        // match.
        List<ExcelImportRule> rules = Arrays.asList(
                new ExcelImportRule(new ColumnSourceOfContent("A"), "^Layout: (.*)$", ExcelImportActionType.SCHEMA_NAME, true, true, names),
                new ExcelImportRule(new ColumnSourceOfContent("A"), "^Name$", ExcelImportActionType.NAME_COLUMN, true, true, TranslatorFactory.createStringTranslator()),
                new ExcelImportRule(new ColumnSourceOfContent("B"), "^Length$", ExcelImportActionType.LENGTH_COLUMN, true, true, TranslatorFactory.createStringTranslator()),
                new ExcelImportRule(FixedExcelSourceOfContent.ROW_CONTENT, "^[A-Z]+\t[0-9]", ExcelImportActionType.RUN_COLUMN_MAPPINGS, true, true, TranslatorFactory.createStringTranslator()));
        ExcelImportProfileManager manager = ExcelImportProfileManager.getInstance();
        // The profile is saved under the project, and the next assertion checks the file under
        // Templates/Excel Import that is named after the profile.
        manager.saveProfile(new ExcelImportProfile("P", rules, ""), project);
        assertTrue(new File(m_folder.getRoot(), "Templates/Excel Import/P.importprofile").isFile());
        List<ExcelImportProfile> loaded = manager.getProfiles(project, true);
        // The loaded list is searched for a profile named P with no rules, so the loaded profile's
        // rules are read only through get(0) below.
        assertTrue(loaded.contains(new ExcelImportProfile("P", new ArrayList<>(), null)));

        File book = workbook(new Object[][] {{"Layout: CUST"}, {"Name", "Length"}, {"ID", 5}, {"NAME", 20}, {"Layout: ORDER"}, {"Name", "Length"}, {"NUM", 8}});
        RecordLayoutTableModel model = new RecordLayoutTableModel(new ArrayList<>());
        JTextField name = new JTextField();
        JTable table = new RecordsTable(model, null, project);
        // The walk uses the rules as loaded from disk, and ImportSupport links the table, the
        // model and the name field that the first layout fills.
        new ExcelWalker(loaded.get(0).getRules(), project, new ImportSupport(table, model, name)).startWalking(book.getPath());
        assertEquals("CUSTOMER [ID:5, NAME:20]", name.getText() + " " + names(model.getRecordFields()));
        // The second layout, ORDER, is not put into the editor; it is looked up among the
        // project's resources under its name.
        RecordLayout order = RecordLayoutConfigUtils.buildLayoutFromResource((RecordLayoutEditableResource) project.getResources().get("ORDER"));
        assertEquals("ORDER [NUM:8]", order.getName() + " " + names(order.getFields()));
    }

    /**
     * The file is named after the row count, so workbooks with different numbers of rows in one
     * test do not overwrite each other.
     */
    private File workbook(Object[][] rows) throws Exception {
        File file = new File(m_folder.getRoot(), "book" + rows.length + ".xlsx");
        try (Workbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Integer values become numeric cells and all other values become string
                    // cells, so lengths come in as numbers, as a real sheet would give them.
                    if (rows[r][c] instanceof Integer) {
                        row.createCell(c).setCellValue((Integer) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            // The workbook is written before the try block closes the stream and the workbook.
            workbook.write(out);
        }
        return file;
    }
}
