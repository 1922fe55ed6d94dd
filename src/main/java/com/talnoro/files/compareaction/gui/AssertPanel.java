/*
 * A Swing panel that edits the assertion settings of a file comparison: one comparison type shared
 * by all rows, a table of left/right column pairs with an optional tolerance, and two flags for
 * reporting rows found on only one side. The constructor builds the widgets, wires listeners on
 * the properties and both file sources, sets names, then loads the current settings. The list of
 * rows, the chosen type and the two flags are written back to the properties only when
 * applyChanges runs. Listeners keep the per-side column lists and the set of key-mapped fields in
 * step with source and mapping changes, and the cell editors draw their choices from these lists.
 */
package com.talnoro.files.compareaction.gui;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

import com.talnoro.files.compareaction.CompareUtils;
import com.talnoro.files.compareaction.model.Comparison;
import com.talnoro.files.compareaction.model.Comparison.ComparisonType;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.records.RecordLayout;
import com.talnoro.swing.ui.GHOptionPane;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.tags.gui.components.TagAwareCellEditor;
import com.talnoro.type.Types;
import com.talnoro.utils.PairValue;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.GradientToolBar;
import com.google.common.base.Function;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel holding a local copy of the comparison rows, type and reporting flags, backed by one
 * FileCompareProperties object.
 */
final class AssertPanel extends JPanel {
    private final JCheckBox m_reportRowsNotInLeft;
    private final JCheckBox m_reportRowsNotInRight;
    private final JTable m_table;
    /**
     * Holds a single ComparisonType that applyChanges stamps onto every row, so rows never keep
     * differing types through this panel.
     */
    private final JComboBox m_compareType;
    /**
     * Sets the two checkbox texts and the headers of table columns 0 and 1 from the current left
     * and right source names.
     */
    private final SourceNameChangeUpdater m_nameUpdater;

    /**
     * Backing list of the table model; adding or removing elements here adds or removes table
     * rows, and cell edits change the Comparison objects in place.
     */
    private final BasicEventList<Comparison> m_comparisons;
    private final FileCompareProperties m_properties;

    private final Project m_project;

    /**
     * Two-row HTML table naming each comparison type in bold with its description, used as the
     * combo box tooltip.
     */
    private static final String COMPARISON_TYPE_TOOLTIP =
        "<html>"
            + "<table>"
                + "<tr>"
                    + "<td><b>" + GHMessages.AssertPanel_equality
                    + GHMessages.AssertPanel_columnValWillCompareForEquality
                + "<tr>"
                    + "<td><b>" + GHMessages.AssertPanel_sumOff
                    + GHMessages.AssertPanel_expectedColumnValue;

    private static final String TOLERANCE_TOOLTIP =
        GHMessages.AssertPanel_toleranceTooltipHtml1
            +GHMessages.AssertPanel_toleranceTooltipHtml2;

    /**
     * Order matters: the table and both checkboxes must exist before updateNames runs, because it
     * writes their texts and headers, and restoreState needs the combo and checkboxes.
     */
    public AssertPanel(final TagDataStore tds, final FileCompareProperties properties, Project project) {
        m_properties     = properties;
        m_project = project;
        m_comparisons    = new BasicEventList<>();
        m_compareType    = X_createCompareComboBox();
        m_table          = X_createTable(tds);
        m_reportRowsNotInRight   = new JCheckBox();
        m_reportRowsNotInLeft   = new JCheckBox();
        m_nameUpdater = new SourceNameChangeUpdater(m_properties) {
            @Override
            public void updateNames() {
                m_reportRowsNotInRight.setText(MessageFormat.format(GHMessages.AssertPanel_reportRowFoundIn1, getLhsName(), getRhsName()));
                m_reportRowsNotInLeft.setText(MessageFormat.format(GHMessages.AssertPanel_reportRowFoundIn2, getRhsName(), getLhsName()));

                m_table.getColumnModel().getColumn(0).setHeaderValue(getLhsName());
                m_table.getColumnModel().getColumn(1).setHeaderValue(getRhsName());
                m_table.getTableHeader().resizeAndRepaint();
            }
        };
        // Called once here so labels and headers show names before the panel is first displayed.
        m_nameUpdater.updateNames();
        X_restoreState();

        X_buildPanel();
    }

    /**
     * Pushes the edited rows, type and flags into the properties; must run after any cell edit the
     * user expects to keep.
     */
    public void applyChanges() {
        // Commits a value still open in a cell editor into its Comparison; without this, text
        // typed but not confirmed would be lost.
        X_stopEditing();

        // With no rows the selected type is stored nowhere, so it is not kept.
        for(Comparison comp : m_comparisons) {
            comp.setComparisonType((ComparisonType) m_compareType.getSelectedItem());
        }

        m_properties.setComparisons(m_comparisons);
        m_properties.setReportingRowsNotInRight(m_reportRowsNotInRight.isSelected());
        m_properties.setReportingRowsNotInLeft(m_reportRowsNotInLeft.isSelected());
    }

    private JComboBox X_createCompareComboBox() {
        JComboBox box = new JComboBox(ComparisonType.values());
        box.setRenderer(new ComparisonTypeListCellRenderer());
        box.setToolTipText(COMPARISON_TYPE_TOOLTIP);
        return box;
    }

    /**
     * Builds the table over m_comparisons, with combo editors for the two column cells and a
     * tag-aware text editor for tolerance. The left and right editors each get their side's
     * physical fields plus mappedFields, the shared list of fields used by key mappings.
     */
    private JTable X_createTable(TagDataStore tds) {
        final EventList<LogicalRecordFieldReference> lhsFields = new BasicEventList<>();
        final EventList<LogicalRecordFieldReference> rhsFields = new BasicEventList<>();
        final EventList<LogicalRecordFieldReference> mappedFields = new BasicEventList<>();
        lhsFields.addAll(CompareUtils.getPhysicalRecordFields(m_properties.getLeftFileSource().getSourceRef().getResourceID(), m_project));
        rhsFields.addAll(CompareUtils.getPhysicalRecordFields(m_properties.getRightFileSource().getSourceRef().getResourceID(), m_project));
        // Seeded with both sides' key columns; the mappings listener below keeps the list current
        // afterwards.
        mappedFields.addAll(m_properties.getLeftFileSource().getKeyColumns());
        mappedFields.addAll(m_properties.getRightFileSource().getKeyColumns());

        JTable table = new JTable(new EventTableModel<Comparison>(m_comparisons, new ComparisonTableFormat()));

        // A "mappingsChanged" event carries the old and new field pairs. A null old value means a
        // mapping was added, a null new value means one was removed. Replacing (a,b) with (a,c)
        // removes one a and one b, then adds a and c, so mappedFields ends holding a and c.
        m_properties.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(evt.getPropertyName().equals("mappingsChanged")){
                    @SuppressWarnings("unchecked")
                    PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> oldMapping = (PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>) evt.getOldValue();
                    @SuppressWarnings("unchecked")
                    PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> newMapping = (PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>) evt.getNewValue();
                    if (oldMapping != null) {
                        mappedFields.remove(oldMapping.getFirst());
                        mappedFields.remove(oldMapping.getSecond());
                    }
                    if (newMapping != null) {
                        mappedFields.add(newMapping.getFirst());
                        mappedFields.add(newMapping.getSecond());
                    }
                }
            }
        });

        // When the left source changes, the left candidate list is rebuilt from the new resource's
        // fields; existing rows keep their old column choices.
        m_properties.getLeftFileSource().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(evt.getPropertyName().equals("sourceChanged")){
                    ResourceReference newRef = (ResourceReference) evt.getNewValue();
                    lhsFields.clear();
                    lhsFields.addAll(CompareUtils.getPhysicalRecordFields(newRef.getResourceID(), m_project));
                }
            }
        });

        // The same rebuild for the right source's candidate list.
        m_properties.getRightFileSource().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(evt.getPropertyName().equals("sourceChanged")){
                    ResourceReference newRef = (ResourceReference) evt.getNewValue();
                    rhsFields.clear();
                    rhsFields.addAll(CompareUtils.getPhysicalRecordFields(newRef.getResourceID(), m_project));
                }
            }
        });

        // Editors, renderers and header names are bound by position 0, 1 and 2, so moving columns
        // would attach them to the wrong data.
        table.getTableHeader().setReorderingAllowed(false);

        // Measured here while m_comparisons is still empty, since restoreState runs only after the
        // table is built.
        table.setPreferredScrollableViewportSize(table.getPreferredSize());

        table.getColumnModel().getColumn(0).setCellEditor(new FilteredComboBoxCellEditor(lhsFields, mappedFields));
        table.getColumnModel().getColumn(1).setCellEditor(new FilteredComboBoxCellEditor(rhsFields, mappedFields));
        // Header renderer for the tolerance column, used only to show the tolerance tooltip on the
        // header.
        table.getColumnModel().getColumn(2).setHeaderRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                setToolTipText(TOLERANCE_TOOLTIP);
                return this;
            }
        });
        // Greys the tolerance cell whenever isEditable says no, that is when either side is unset
        // or not numeric, so the user can see tolerance does not apply.
        table.getColumnModel().getColumn(2).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                setToolTipText(TOLERANCE_TOOLTIP);
                if(table.isCellEditable(row, column)) {
                    X_applyDefaultCellColour(table, isSelected);
                } else {
                    X_applyGreyCellColour(table, isSelected);
                }
                return this;
            }

            private void X_applyDefaultCellColour(JTable table, boolean isSelected) {
                setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
                setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            }

            // The colour is darkened in both selected and unselected states so the grey look stays
            // while the row is selected.
            private void X_applyGreyCellColour(JTable table, boolean isSelected) {
                setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
                setBackground(isSelected ? table.getSelectionBackground().darker() : table.getBackground().darker());
            }
        });
        // Tolerance is edited as text through a tag-aware field, so the stored value is a String
        // that may hold tag references.
        table.getColumnModel().getColumn(2).setCellEditor(new TagAwareCellEditor(new ScrollingTagAwareTextField(tds)));

        return table;
    }

    /**
     * Reloads rows and flags from the properties, discarding anything held locally.
     */
    private void X_restoreState() {
        m_comparisons.clear();
        m_comparisons.addAll(m_properties.getComparisons());
        // The combo shows the first row's type, taken as the type of the whole set; with no rows
        // the combo keeps its current selection, which is the first enum value on a fresh panel.
        if(!m_comparisons.isEmpty()) {
            m_compareType.setSelectedItem(m_comparisons.get(0).getComparisonType());
        }
        m_reportRowsNotInRight.setSelected(m_properties.isReportingRowsNotInRight());
        m_reportRowsNotInLeft.setSelected(m_properties.isReportingRowsNotInLeft());
    }

    private void X_stopEditing() {
        // getCellEditor is non-null only while editing, so the check guards the call.
        if(m_table.isEditing()) {
            m_table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * TableLayout grid of three columns (preferred, 5 px gap, fill) and seven rows: type row, gap,
     * table (fills), gap, first checkbox, gap, second checkbox; constraints such as "0,0,2,0" span
     * all three columns.
     */
    private void X_buildPanel() {
        setLayout(new TableLayout(new double[][]{
                { TableLayout.PREFERRED, 5, TableLayout.FILL },
                { TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));

        //North
        JPanel typePanel = new JPanel(new TableLayout(new double[][]{{TableLayout.PREFERRED, 5, TableLayout.PREFERRED}, {TableLayout.PREFERRED}}));
        typePanel.setBorder(BorderFactory.createEmptyBorder(5,5,0,5));
        typePanel.add(new JLabel(GHMessages.AssertPanel_comparisonType), "0,0");
        typePanel.add(m_compareType, "2,0");
        add(typePanel, "0,0,2,0");

        //Center
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(X_createToolbar(), BorderLayout.NORTH);
        tablePanel.add(new JScrollPane(m_table));
        add(tablePanel, "0,2,2,2");

        //South
        add(m_reportRowsNotInRight, "0,4,2,4");
        add(m_reportRowsNotInLeft, "0,6,2,6");
    }

    /**
     * Toolbar action that appends a row pairing the first non-key field of each side.
     */
    private class AddComparison extends AbstractAction {

        public AddComparison() {
            super(GHMessages.AssertPanel_add, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            FileSource lhs = m_properties.getLeftFileSource();
            FileSource rhs = m_properties.getRightFileSource();

            List<LogicalRecordFieldReference> lhFields = new ArrayList<>(CompareUtils.getPhysicalRecordFields(lhs.getSourceRef().getResourceID(), m_project));
            List<LogicalRecordFieldReference> rhFields = new ArrayList<>(CompareUtils.getPhysicalRecordFields(rhs.getSourceRef().getResourceID(), m_project));

            // Key columns are excluded, so only fields not used as keys are offered for the new
            // row.
            lhFields.removeAll(lhs.getKeyColumns());
            rhFields.removeAll(rhs.getKeyColumns());

            // A side with no field left after removing keys gets a warning, and no row is added;
            // the message names the resource when its last known name is available.
            if(lhFields.isEmpty()) {
                ResourceReference ref = lhs.getSourceRef();
                StringBuilder sb = new StringBuilder();
                if(ref != null && ref.getLastKnownResourceName() != null) {
                    sb.append(MessageFormat.format(GHMessages.AssertPanel_noAvaliableColumn, ref.getLastKnownResourceName()));
                } else {
                    sb.append(GHMessages.AssertPanel_noAvaliableColumnExpected);
                }
                GHOptionPane.showMessageDialog(AssertPanel.this, sb.toString(), GHMessages.AssertPanel_compareFiles1, JOptionPane.WARNING_MESSAGE);
                return;
            }
            if(rhFields.isEmpty()) {
                ResourceReference ref = rhs.getSourceRef();
                StringBuilder sb = new StringBuilder();
                if(ref != null && ref.getLastKnownResourceName() != null) {
                    sb.append(MessageFormat.format(GHMessages.AssertPanel_AssertPanel_noAvaliableColumn2, ref.getLastKnownResourceName()));
                } else {
                    sb.append(GHMessages.AssertPanel_AssertPanel_noAvaliableColumnActual);
                }
                GHOptionPane.showMessageDialog(AssertPanel.this, sb.toString(), GHMessages.AssertPanel_compareFiles2, JOptionPane.WARNING_MESSAGE);
                return;
            }

            Comparison comparison = new Comparison();
            // Takes the first remaining field on each side, so pressing Add repeatedly gives
            // identical rows until the user edits them.
            comparison.setLeftComparisonColumn(lhFields.iterator().next());
            comparison.setRightComparisonColumn(rhFields.iterator().next());
            m_comparisons.add(comparison);
        }
    }

    /**
     * Toolbar action that deletes every selected row.
     */
    private class RemoveComparison extends AbstractAction {

        public RemoveComparison() {
            super(GHMessages.AssertPanel_remove, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Read before editing stops, so the selection seen here is the one acted on.
            final int[] selectedRows = m_table.getSelectedRows();

            if(m_table.isEditing()) {
                m_table.getCellEditor().stopCellEditing();
            }

            // Deletes from the highest index down so earlier removals do not shift rows still to
            // be deleted. With rows 1 and 3 selected, 3 goes first, then 1; going up instead would
            // remove 1, then the row that was at 4.
            for(int i = selectedRows.length - 1; i >= 0; i--) {
                m_comparisons.remove(selectedRows[i]);
            }
        }
    }


    private GradientToolBar X_createToolbar() {
        return new StandardTableCommandBar(new AddComparison(), null, new RemoveComparison());
    }

    /**
     * Shows each comparison type in the combo by its localized label instead of the enum name.
     */
    private static class ComparisonTypeListCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            switch((ComparisonType) value){
            case EQUALITY :
                setText(GHMessages.AssertPanel_equality);
                break;
            case SUM_OF :
                setText(GHMessages.AssertPanel_sumOf);
                break;
            }
            return this;
        }
    }

    /**
     * Maps a Comparison onto three columns: 0 left field, 1 right field, 2 tolerance text. Every
     * method throws IllegalArgumentException for any other column index.
     */
    private class ComparisonTableFormat implements AdvancedTableFormat<Comparison>, WritableTableFormat<Comparison> {

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(final int column) {
            switch(column) {
            // Blank here because the name updater sets the real headers of columns 0 and 1.
            case 0: return ""; //$NON-NLS-1$
            case 1: return ""; //$NON-NLS-1$
            case 2: return GHMessages.AssertPanel_tolerance;
            }
            throw new IllegalArgumentException(GHMessages.AssertPanel_invalidColumnIndex1 + column);
        }

        @Override
        public Object getColumnValue(final Comparison comparison, final int column) {
            switch(column) {
            case 0: return comparison.getLeftComparisonColumn();
            case 1: return comparison.getRightComparisonColumn();
            case 2: return comparison.getTolerance();
            }
            throw new IllegalArgumentException(GHMessages.AssertPanel_invalidColumnIndex2 + comparison);
        }

        /**
         * Column 2 is editable only when both columns are set and both resolve to numeric fields.
         * For example, a numeric left field with a text right field makes tolerance read-only, and
         * the renderer greys it.
         */
        @Override
        public boolean isEditable(final Comparison comparison, final int column) {
            switch(column) {
            case 0: return true;
            case 1: return true;
            case 2:
                LogicalRecordFieldReference lhsColumn = comparison.getLeftComparisonColumn();
                LogicalRecordFieldReference rhsColumn = comparison.getRightComparisonColumn();
                if(lhsColumn != null && rhsColumn != null && X_isNumericType(lhsColumn.getRecordFieldReference(), rhsColumn.getRecordFieldReference())) {
                    return true;
                } else {
                    return false;
                }
            }
            throw new IllegalArgumentException(GHMessages.AssertPanel_invalidColumnIndex3 + comparison);
        }

        @Override
        public Comparison setColumnValue(final Comparison comparison, final Object value, final int column) {
            switch(column) {
            case 0:
                comparison.setLeftComparisonColumn((LogicalRecordFieldReference) value);
                return comparison;
            case 1:
                comparison.setRightComparisonColumn((LogicalRecordFieldReference) value);
                return comparison;
            case 2:
                comparison.setTolerance((String) value);
                return comparison;
            }
            throw new IllegalArgumentException(GHMessages.AssertPanel_invalidColumnIndex4 + comparison);
        }

        @Override
        public Class<?> getColumnClass(final int column) {
            switch(column) {
            case 0: return RecordFieldReference.class;
            case 1: return RecordFieldReference.class;
            case 2: return String.class;
            }
            throw new IllegalArgumentException(GHMessages.AssertPanel_invalidColumnIndex5 + column);
        }

        @Override
        public Comparator<?> getColumnComparator(final int column) {
            return null;
        }

        /**
         * Finds the RecordField in the left source's record layout whose id equals the reference's
         * field id. It returns null when the layout is missing, the reference is not a record
         * field reference, or no id matches. The layout is looked up again on each call, so a
         * source change is seen at once.
         */
        private final Function<LogicalRecordFieldReference, RecordField> m_leftRecordProvider = new Function<LogicalRecordFieldReference, RecordField>() {
            @Override
            public RecordField apply(LogicalRecordFieldReference from) {
                RecordLayout recordLayout = CompareUtils.getRecordLayoutForFileContent(
                        m_properties.getLeftFileSource().getSourceRef().getResourceID(), m_project);
                if (recordLayout != null) {
                    for (RecordField rf : recordLayout.getFields()) {
                        if (from.isRecordFieldReference() && rf.getId().equals(from.getRecordFieldReference().getId())) {
                            return rf;
                        }
                    }
                }
                return null;
            }
        };
        /**
         * Right-side twin of the lookup above, using the right file source's layout.
         */
        private final Function<LogicalRecordFieldReference, RecordField> m_rightRecordProvider = new Function<LogicalRecordFieldReference, RecordField>() {
            @Override
            public RecordField apply(LogicalRecordFieldReference from) {
                RecordLayout recordLayout = CompareUtils.getRecordLayoutForFileContent(
                        m_properties.getRightFileSource().getSourceRef().getResourceID(), m_project);
                if (recordLayout != null) {
                    for (RecordField rf : recordLayout.getFields()) {
                        if (from.isRecordFieldReference() && rf.getId().equals(from.getRecordFieldReference().getId())) {
                            return rf;
                        }
                    }
                }
                return null;
            }
        };

        /**
         * True only when both references are non-null, both resolve to a field in their own side's
         * layout, and neither field's type is non-numeric per Types.isNonNumeric.
         */
        private boolean X_isNumericType(RecordFieldReference leftComparisonColumn, RecordFieldReference rightComparisonColumn) {
            if(leftComparisonColumn == null || rightComparisonColumn == null) {
                return false;
            }

            RecordField lhsRf = m_leftRecordProvider.apply(new LogicalRecordFieldReference(leftComparisonColumn));
            if (lhsRf == null || Types.isNonNumeric(lhsRf.getTypeInstance().getType())) {
                return false;
            }
            RecordField rhsRf = m_rightRecordProvider.apply(new LogicalRecordFieldReference(rightComparisonColumn));
            if (rhsRf == null || Types.isNonNumeric(rhsRf.getTypeInstance().getType())) {
                return false;
            }
            return true;
        }
    }
}
