/*
 * A panel that builds an ordered list of field references from a combo box of fields not yet
 * referenced, an add button, the list of chosen references and a remove button. setReferences
 * fills both models, Add moves the chosen combo item to the end of the list, Remove moves items
 * back to the combo, and getReferences reads the list out. X_updateUiState runs after each change,
 * so Add is enabled only while the combo has items and Remove only while the list has any.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RecordFieldReferencesPanel extends JPanel {

    /**
     * Chosen references; its model is a DefaultListModel only after setReferences has run, and Add
     * and Remove cast to that type.
     */
    private final JList m_jlReferences = new JList();

    /**
     * Fields that can still be added; items removed from the list are appended here.
     */
    private final JComboBox m_jcbAvailableFields = new JComboBox();

    private final Add m_add = new Add();

    private final Remove m_remove = new Remove();

    public RecordFieldReferencesPanel() {
        this.X_buildLayout();
        // Both models are empty at this point, so both actions start disabled.
        this.X_updateUiState();
    }

    @SuppressWarnings("unchecked")
    private void X_buildLayout() {
        // Five columns and five rows of preferred, 5-pixel gap, fill, gap and the last one
        // preferred (columns) or fill (rows), so the list takes the free space and the buttons sit
        // in the right column.
        double[][] layout = { { TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.FILL, 5,
                TableLayoutConstants.PREFERRED }, { TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.FILL } };
        this.setLayout(new TableLayout(layout));
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        this.add(new JLabel(GHMessages.RecordFieldReferencesPanel_availableField), "0,0"); //$NON-NLS-1$
        this.add(this.m_jcbAvailableFields, "2,0,"); //$NON-NLS-1$
        JButton addButton = new JButton(this.m_add);
        // The buttons show only their icons, and each action's name moves to the tooltip.
        addButton.setToolTipText(addButton.getText());
        addButton.setText(""); //$NON-NLS-1$
        this.add(addButton, "4,0"); //$NON-NLS-1$

        this.m_jlReferences.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.m_jlReferences.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                X_updateUiState();
            }

        });
        // The list spans columns 0 to 2 and rows 2 to 4, below the combo row.
        this.add(new JScrollPane(this.m_jlReferences), "0,2,2,4"); //$NON-NLS-1$

        JButton removeButton = new JButton(this.m_remove);
        removeButton.setToolTipText(removeButton.getText());
        removeButton.setText(""); //$NON-NLS-1$
        this.add(removeButton, "4,2"); //$NON-NLS-1$
    }

    public void setReferences(List<RecordFieldReference> references, List<RecordField> availableFields, int currentField) {
        DefaultListModel defaultListModel = new DefaultListModel();
        // The given references go into a new model, so the caller's list is not changed by edits
        // here; getReferences builds the result.
        for (RecordFieldReference ref : references) {
            defaultListModel.addElement(ref);
        }
        this.m_jlReferences.setModel(defaultListModel);
        DefaultComboBoxModel mod = new DefaultComboBoxModel();
        // Only fields after currentField are offered, skipping any the list model already
        // contains; for example, with five fields and currentField 1, fields 2 to 4 are
        // candidates.
        for (int i = currentField + 1; i < availableFields.size(); i++) {
            RecordField recordField = availableFields.get(i);
            RecordFieldReference refToAdd = RecordFieldReference.create(recordField.getId(), recordField.getName());
            if (!((DefaultListModel) this.m_jlReferences.getModel()).contains(refToAdd)) {
                mod.addElement(refToAdd);
            }
        }
        this.m_jcbAvailableFields.setModel(mod);
        this.X_updateUiState();
    }

    /**
     * Returns a new list in display order.
     */
    public List<RecordFieldReference> getReferences() {
        List<RecordFieldReference> references = new ArrayList<RecordFieldReference>();
        ListModel model = this.m_jlReferences.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            references.add((RecordFieldReference) model.getElementAt(i));
        }
        return references;
    }

    private class Add extends AbstractAction {

        public Add() {
            super(GHMessages.RecordFieldReferencesPanel_addFields, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Object selectedItem = RecordFieldReferencesPanel.this.m_jcbAvailableFields.getSelectedItem();
            if (selectedItem instanceof RecordFieldReference) {
                // The old size is the index the appended item will take, so that index is selected
                // after the add.
                int currentRowCount = RecordFieldReferencesPanel.this.m_jlReferences.getModel().getSize();
                ((DefaultListModel) RecordFieldReferencesPanel.this.m_jlReferences.getModel()).addElement(selectedItem);
                RecordFieldReferencesPanel.this.m_jlReferences.clearSelection();
                RecordFieldReferencesPanel.this.m_jlReferences.setSelectedIndex(currentRowCount);

                // Taking the item out of the combo stops it from being added twice.
                RecordFieldReferencesPanel.this.m_jcbAvailableFields.removeItem(selectedItem);
                RecordFieldReferencesPanel.this.X_updateUiState();
            }
        }
    }

    private class Remove extends AbstractAction {

        public Remove() {
            super(GHMessages.RecordFieldReferencesPanel_removeFields, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png")); //$NON-NLS-1$ //$NON-NLS-2$

            this.setEnabled(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void actionPerformed(ActionEvent e) {
            // getSelectedIndices returns the indices in ascending order, which the backward loop
            // relies on.
            int[] selectedRows = RecordFieldReferencesPanel.this.m_jlReferences.getSelectedIndices();
            if (selectedRows.length != 0) {
                // remove from the highest index down so earlier indices stay valid
                for (int i = selectedRows.length - 1; i >= 0; i--) {
                    Object selectedItem = ((DefaultListModel) RecordFieldReferencesPanel.this.m_jlReferences.getModel()).remove(selectedRows[i]);
                    RecordFieldReferencesPanel.this.m_jcbAvailableFields.addItem(selectedItem);
                }
            } else {
                // With nothing selected, every reference is moved back to the combo and the list
                // is cleared.
                ListModel model = RecordFieldReferencesPanel.this.m_jlReferences.getModel();
                for (int i = 0; i < model.getSize(); i++) {
                    RecordFieldReferencesPanel.this.m_jcbAvailableFields.addItem(model.getElementAt(i));
                }
                ((DefaultListModel) RecordFieldReferencesPanel.this.m_jlReferences.getModel()).removeAllElements();
            }

            RecordFieldReferencesPanel.this.m_jlReferences.clearSelection();
            // Reselects near the removed block: the highest removed index if it is still in range,
            // otherwise the new last row. For example, removing rows 1 and 4 from five leaves
            // three rows, and 4 is past the end, so row 2 is selected. The clear-all branch leaves
            // the list empty, so it never reaches the index lookup.
            if (RecordFieldReferencesPanel.this.m_jlReferences.getModel().getSize() > 0) {
                int lastRow = selectedRows[selectedRows.length - 1];
                if (lastRow >= RecordFieldReferencesPanel.this.m_jlReferences.getModel().getSize()) {
                    RecordFieldReferencesPanel.this.m_jlReferences.setSelectedIndex(RecordFieldReferencesPanel.this.m_jlReferences.getModel().getSize() - 1);
                } else {
                    RecordFieldReferencesPanel.this.m_jlReferences.setSelectedIndex(lastRow);
                }
            }

            RecordFieldReferencesPanel.this.X_updateUiState();
        }
    }

    private void X_updateUiState() {
        // Remove stays enabled with no selection because it then clears the whole list.
        this.m_add.setEnabled(this.m_jcbAvailableFields.getItemCount() > 0);
        this.m_remove.setEnabled(this.m_jlReferences.getModel().getSize() > 0);
    }
}
