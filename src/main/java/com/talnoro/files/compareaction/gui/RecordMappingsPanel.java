/*
 * Lets the user edit the list of field mappings held by a FileCompareProperties, each pairing a
 * field from the expected source with a field from the actual source. A Glazed Lists event list is
 * filled from the properties' mapping list and drives a two-column table. The Add, Edit and Remove
 * actions and the derived-field listener apply each change to both the event list and the
 * properties, so table row i and stored mapping i stay in step. A MappingsDialog with two combo
 * boxes picks the fields. A SourceNameChangeUpdater keeps the column headers equal to the current
 * source names.
 */
package com.talnoro.files.compareaction.gui;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

import com.talnoro.files.compareaction.CompareUtils;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.utils.PairValue;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.GradientToolBar;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel for defining record mappings. A mapping defines which field on the
 * left record a particular field on the other records corresponds to.
 */
class RecordMappingsPanel extends JPanel implements PropertyChangeListener {
    private final JTable m_table;
    /**
     * Table-side copy of the properties' mappings, in the same order; its indices are used
     * directly as indices into the properties, so the two must never drift apart.
     */
    private final EventList<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>> m_mappings;
    private final FileCompareProperties m_properties;
    private final Project m_project;
    /**
     * Holds the cached source names used both for the table headers and for the labels in
     * MappingsDialog.
     */
    private final SourceNameChangeUpdater m_nameUpdater;

    /**
     * Column 0 shows the left reference of a pair and column 1 the right; the empty column names
     * are replaced by updateNames through the column model.
     */
    private class RecordMappingTableFormat implements TableFormat<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>> {
        @Override
        public int getColumnCount() { return 2; }
        @Override
        public String getColumnName(int columnIndex) { return ""; }
        @Override
        public Object getColumnValue(PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> mapping, int columnIndex) {
            return columnIndex == 0 ? mapping.getFirst() : mapping.getSecond();
        }
    }

    public RecordMappingsPanel(FileCompareProperties properties, Project project) {
        m_properties = properties;
        m_project = project;

        m_mappings = new BasicEventList<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>>();
        // Copies the stored mappings once at construction; later changes reach the properties only
        // through this panel's actions and listener.
        m_mappings.addAll(m_properties.getMappingList());
        m_table = new JTable(new EventTableModel<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>> (
                m_mappings,
                new RecordMappingTableFormat()));
        m_table.getTableHeader().setReorderingAllowed(false);
        // Sized from the table as built here, so the viewport preference reflects the initial
        // number of rows.
        m_table.setPreferredScrollableViewportSize(m_table.getPreferredSize());

        // Anonymous subclass writes the cached names straight into the header cells; m_table must
        // already exist because the updater's listeners can call this at any later time.
        m_nameUpdater = new SourceNameChangeUpdater(m_properties) {
            @Override
            public void updateNames() {
                m_table.getColumnModel().getColumn(0).setHeaderValue(getLhsName());
                m_table.getColumnModel().getColumn(1).setHeaderValue(getRhsName());
                m_table.getTableHeader().resizeAndRepaint();
            }
        };
        // The updater's constructor only caches the names, so headers are set explicitly here for
        // the first time.
        m_nameUpdater.updateNames();

        X_buildPanel();
        X_addListeners();
    }

    private void X_addListeners() {
        // The double-click handler uses its own EditAction rather than the toolbar's;
        // actionPerformed guards against an empty selection itself, so its enabled state does not
        // matter here.
        final EditAction editAction = new EditAction();
        m_table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Edit on double-click
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    editAction.actionPerformed(null);
                }
            }
        });

        // Registered last, once m_mappings is populated, so a derived-field event can immediately
        // rewrite existing rows.
        m_properties.addPropertyChangeListener(this);
    }

    private void X_buildPanel() {
        setLayout(new BorderLayout());

        add(X_createToolbar(), BorderLayout.NORTH);
        add(X_wrapTableInScrollPane(m_table), BorderLayout.CENTER);
    }

    private GradientToolBar X_createToolbar() {
        return new StandardTableCommandBar(new AddAction(), new EditAction(), new RemoveAction());
    }

    private JScrollPane X_wrapTableInScrollPane(JTable table) {
        JScrollPane scrollPane = new JScrollPane(table);
        // getWidth is 0 for a scroll pane not yet laid out, so only the 200-pixel height is a real
        // preference; BorderLayout.CENTER stretches the width anyway.
        scrollPane.setPreferredSize(new Dimension(scrollPane.getWidth(), 200));
        return scrollPane;
    }

    private class AddAction extends AbstractAction {
        public AddAction() {
            super(
                GHMessages.RecordMappingsPanel_add,
                GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            MappingsDialog dialog = new MappingsDialog(
                    SwingUtilities.windowForComponent(m_table),
                    GHMessages.RecordMappingsPanel_addRecordMapping,
                    null,
                    null);
            dialog.setVisible(true);
            // A confirmed dialog appends the pair to the end of both lists, keeping their indices
            // aligned.
            if (!dialog.wasCancelled()) {
                PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> mapping =
                    PairValue.of(dialog.getLHS(), dialog.getRHS());
                m_mappings.add(mapping);
                m_properties.addMapping(mapping);
            }
        }
    }

    private class EditAction extends AbstractAction {
        public EditAction() {
            super(
                GHMessages.RecordMappingsPanel_edit,
                GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/edit.png"));

            m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    X_setEnabledState();
                }
            });
            X_setEnabledState();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // getSelectedRow gives the lowest selected index; this action is only enabled for a
            // single selection, but the double-click path can reach it with none.
            int selectedRow = m_table.getSelectedRow();
            if (selectedRow == -1) {
                return;
            }

            PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> oldMapping =
                m_mappings.get(selectedRow);

            MappingsDialog dialog = new MappingsDialog(
                    SwingUtilities.getWindowAncestor(RecordMappingsPanel.this),
                    GHMessages.RecordMappingsPanel_editRecordMapping,
                    oldMapping.getFirst(),
                    oldMapping.getSecond());
            dialog.setVisible(true);
            if (!dialog.wasCancelled()) {
                PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> newMapping =
                    PairValue.of(dialog.getLHS(), dialog.getRHS());
                // Replaces the pair at the same index in both lists rather than removing and
                // re-adding, so the row keeps its position.
                m_mappings.set(selectedRow, newMapping);
                m_properties.setMapping(selectedRow, newMapping);
                // Reselects the edited row so Edit and Remove stay enabled and point at it after
                // the list update.
                m_table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            }
        }

        private void X_setEnabledState() {
            // Editing needs exactly one row, whereas RemoveAction accepts any non-empty selection.
            setEnabled(m_table.getSelectedRowCount() == 1);
        }
    }

    private class RemoveAction extends AbstractAction {
        public RemoveAction() {
            super(
                GHMessages.RecordMappingsPanel_remove,
                GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png"));

            m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    X_setEnabledState();
                }
            });
            X_setEnabledState();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int[] rows = m_table.getSelectedRows();
            // getSelectedRows is in ascending order, so rows are removed from the highest index
            // down; with {1, 3}, removing 3 first leaves index 1 valid, whereas removing 1 first
            // would shift the old row 3 to index 2.
            for (int i = rows.length; i > 0; --i) {
                PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> oldMapping =
                    m_mappings.remove(rows[i - 1]);
                // The properties side is removed by value, using the pair just taken from the
                // table list.
                m_properties.removeMapping(oldMapping);
            }
        }

        private void X_setEnabledState() {
            setEnabled(m_table.getSelectedRow() != -1);
        }
    }

    private class MappingsDialog extends GHGenericDialog {
        /**
         * Left combo lists mappable fields of the expected source, right combo those of the actual
         * source.
         */
        private final JComboBox m_lhsColumns;
        private final JComboBox m_rhsColumns;

        public MappingsDialog(Window parent, String title,
                LogicalRecordFieldReference lhsSelected,
                LogicalRecordFieldReference rhsSelected) {
            super(parent, title, 0, true);

            // Fields are fetched each time the dialog opens, so they reflect the current sources
            // and derived fields.
            List<LogicalRecordFieldReference> lhsFields = CompareUtils.getMappableFields(
                    FileSourceType.EXPECTED, m_properties, m_project);
            List<LogicalRecordFieldReference> rhsFields = CompareUtils.getMappableFields(
                    FileSourceType.ACTUAL, m_properties, m_project);

            m_lhsColumns = X_createComboBoxForList(lhsFields, lhsSelected);
            m_rhsColumns = X_createComboBoxForList(rhsFields, rhsSelected);

            X_buildDialog();
            pack();
        }

        public LogicalRecordFieldReference getLHS() {
            LogicalRecordFieldReference item = (LogicalRecordFieldReference)m_lhsColumns.getSelectedItem();
            // An empty combo box has no selection; an empty reference is returned instead of null
            // so the caller can always build a pair.
            if (item == null) {
                // Return an empty reference.
                item = new LogicalRecordFieldReference(new RecordFieldReference());
            }
            return item;
        }

        public LogicalRecordFieldReference getRHS() {
            LogicalRecordFieldReference item = (LogicalRecordFieldReference)m_rhsColumns.getSelectedItem();
            if (item == null) {
                // Return an empty reference.
                item = new LogicalRecordFieldReference(new RecordFieldReference());
            }
            return item;
        }

        private void X_buildDialog() {
            JPanel mainPanel = new JPanel();
            // Three columns (left combo, the "map to" label, right combo) separated by 5-pixel
            // gaps; row 0 holds the source names above their combos.
            mainPanel.setLayout(new TableLayout(new double[][] {
                    { TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.FILL},
                    { TableLayout.PREFERRED, 5, TableLayout.PREFERRED }
                }));
            mainPanel.setBorder(GeneralGUIUtils.emptyBorder());

            mainPanel.add(new JLabel(m_nameUpdater.getLhsName()), "0,0");
            mainPanel.add(new JLabel(m_nameUpdater.getRhsName()), "4,0");
            mainPanel.add(m_lhsColumns, "0,2");
            mainPanel.add(new JLabel(GHMessages.RecordMappingsPanel_mapTo), "2,2");
            mainPanel.add(m_rhsColumns, "4,2");
            add(mainPanel);

            setMinimumSize(new Dimension(270, 120));
        }

        private JComboBox X_createComboBoxForList(List<LogicalRecordFieldReference> fields, LogicalRecordFieldReference selected) {
            // With a preselected reference (the Edit case) that item is chosen; otherwise the
            // first field is chosen if any exist, and an empty list leaves no selection.
            JComboBox comboBox = new JComboBox(fields.toArray(new LogicalRecordFieldReference[fields.size()]));
            if (selected != null) {
                comboBox.setSelectedItem(selected);
            } else if (fields.size() > 0) {
                comboBox.setSelectedIndex(0);
            }
            return comboBox;
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // For a derived field change the event carries the old reference and its replacement;
        // other properties are ignored.
        if (evt.getPropertyName().equals("derivedFieldsChanged")) {
            LogicalRecordFieldReference oldValue = (LogicalRecordFieldReference) evt.getOldValue();
            LogicalRecordFieldReference newValue = (LogicalRecordFieldReference) evt.getNewValue();

            for (int i = 0; i < m_mappings.size(); i++) {
                PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> mapping = m_mappings.get(i);
                LogicalRecordFieldReference newLhs = mapping.getFirst();
                LogicalRecordFieldReference newRhs = mapping.getSecond();

                // A side equal to the old reference takes the new one; a null new value leaves the
                // mapping untouched. For example (A, B) with old B and new C becomes (A, C).
                if (mapping.getFirst().equals(oldValue) && newValue != null) {
                    newLhs = newValue;
                }
                if (mapping.getSecond().equals(oldValue) && newValue != null) {
                    newRhs = newValue;
                }

                PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> newMapping =
                    PairValue.of(newLhs, newRhs);
                // Every row is written back, changed or not, to the same index in both lists.
                m_mappings.set(i, newMapping);
                m_properties.setMapping(i, newMapping);
            }
        }
    }
}
