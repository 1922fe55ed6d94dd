/*
 * Builds the fixed-width layout editor: a toolbar and record fields table over a mutable copy of
 * the layout's fields, and a header with a data type combo box and an encoding component shown
 * only for STRING. A newly chosen data type is checked against the table's fields. An incompatible
 * choice is reverted and reported in a dialog, while an accepted one updates the table and the
 * options and fires a DATA_TYPE_PROPERTY change. Any property change from the table is passed on
 * as a RECORDS_FIELDS_PROPERTY change.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutEditableResource;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.records.ui.AbstractRecordLayoutEditorContribution;
import com.talnoro.records.ui.IncompatibleFieldsForTypeException;
import com.talnoro.records.ui.RecordFieldsTable;
import com.talnoro.records.ui.RecordLayoutTableModel;
import com.talnoro.swing.ui.GHOptionPane;
import com.talnoro.utils.genericGUI.GradientToolBar;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Provides the editing components for fixed width record layouts.
 */
public final class FixedWidthContribution extends AbstractRecordLayoutEditorContribution {
  /**
   * Property names for the change events this editor fires through changeSupport.
   */
  private static String DATA_TYPE_PROPERTY = "FixedWidthDataType"; //$NON-NLS-1$
  private static String RECORDS_FIELDS_PROPERTY = "fixedWidthFields";//$NON-NLS-1$

  private final JToolBar toolbar;
  private final JComponent header;
  private final JComponent mainEditorPanel = new JPanel( new BorderLayout() );
  private final RecordFieldsTable recordTable;
  /**
   * Holds every RecordLayoutDataType value; DataTypeBoxRenderer shows their display text.
   */
  private final JComboBox datatype = new JComboBox( RecordLayoutDataType.values() );

  /**
   * @param layoutSchemaName
   *          the layout name field, passed on to the record fields table.
   */
  public FixedWidthContribution( final JTextField layoutSchemaName, RecordLayoutEditableResource editableResource) {
    super(editableResource, RecordLayoutType.FixedWidth);
    // The table edits a mutable copy of the layout's fields; the edits are written out through
    // applyContributionChanges.
    recordTable = new RecordFieldsTable(editableResource.getTagDataStore(), editableResource.getID(), new RecordLayoutTableModel( getLayout().createMutableCopyOfRecordFields()), layoutSchemaName, editableResource.getProject());

    mainEditorPanel.add( recordTable.getView(), BorderLayout.CENTER );

    // create and populate the toolbar
    toolbar = new GradientToolBar();
    toolbar.setBorder( BorderFactory.createEtchedBorder() );
    recordTable.addActionsToToolbar(toolbar);
    
    header = createHeader();
    initialiseComponents();

    // Listeners are added after initialiseComponents, so the initial setSelectedItem there runs no
    // compatibility check and fires no change event.
    addListeners();
  }

  @Override
  protected void applyContributionChanges( RecordLayout.Builder builder ) {
    // applyChanges runs before the model is saved, so the builder gets the model after those
    // changes.
    recordTable.applyChanges();
    recordTable.getTableModel().saveToBuilder(builder);
  }
  
  @Override
  public JComponent getMainComponent() {
    return mainEditorPanel;
  }

  @Override
  public JComponent getHeaderComponent() {
    return  header;
  }

  @Override
  public JComponent getToolbarComponent() {
    return toolbar;
  }
  
 
  

  private void addListeners() {

    datatype.addItemListener( new ItemListener() {
      @Override
		  public void itemStateChanged( final ItemEvent e ) {
        // A combo box fires DESELECTED for the old item as well as SELECTED for the new one; only
        // the latter is handled.
        if ( e.getStateChange() == ItemEvent.SELECTED ) {
          final FixedWidthRecordLayoutOptions options = (FixedWidthRecordLayoutOptions)FixedWidthContribution.this.getOptions();
          final RecordLayoutDataType oldValue = options.getDataType();
          final RecordLayoutDataType newValue = (RecordLayoutDataType)e.getItem();
          
          // This also ends the nested event caused when the old selection is restored below,
          // because that value still matches the options.
          if (oldValue == newValue) {
            // Nothing to do here
            return ;
          }
        
          
          
          Set<RecordField> incompatibleFields = recordTable.getIncompatibleFields( newValue );
          if (!incompatibleFields.isEmpty()) {
            datatype.setSelectedItem(oldValue);
            // The dialog is deferred to the event queue so it appears after this event and the
            // reverted selection have been handled.
            SwingUtilities.invokeLater(new Runnable() {
              
              @Override
              public void run() {
                // The set keeps each type name once; for example three incompatible fields of two
                // types give two names joined by the separator, in the set's iteration order.
                Set<String> types = new HashSet<String>();
                for (RecordField field : incompatibleFields) {
                  types.add(field.getType());
                }

                // Create a string from the types
                StringBuilder typesString = new StringBuilder();
                for (Iterator<String> iterator = types.iterator(); iterator.hasNext();) {
                  typesString.append(iterator.next());
                  
                  if (iterator.hasNext()) {
                    typesString.append(GHMessages.FixedWidthContribution_incompatibleFieldTypeMessageSeparator);
                  }
                }
                
                GHOptionPane.showMessageDialog(mainEditorPanel, MessageFormat.format(GHMessages.FixedWidthContribution_incompatibleFieldsForTypeMessage, newValue.getDisplayText(), typesString), GHMessages.FixedWidthContribution_dialogTitle, JOptionPane.ERROR_MESSAGE);
              }
            });
            return;
          }
          
          try {
            // A failure here is only logged; the options and the change event below still move to
            // the new type.
            recordTable.setDataType(newValue);
          } catch (IncompatibleFieldsForTypeException ex) {
            Logger.getLogger(getClass().getName()).log(Level.WARNING, null, ex);
          }
          
         
          
          
          options.setDataType( newValue );

          changeSupport.firePropertyChange( DATA_TYPE_PROPERTY, oldValue, e.getItem() );

          showEncodingPanel();
        }
      }
    } );
    recordTable.addListener(new PropertyChangeListener() {
      
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Old and new values always differ, so PropertyChangeSupport delivers every event; it
        // drops events whose old and new values are equal and non-null.
        changeSupport.firePropertyChange( RECORDS_FIELDS_PROPERTY, false, true );
      }
    });
  }

  private JComponent createHeader() {
    // Five columns in one row: label, 5-pixel gap, combo box, 5-pixel gap, encoding component; the
    // "column,row" strings below place them.
    final JComponent ret = new JPanel( new TableLayout( new double[][] { { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED }, { TableLayout.PREFERRED } } ) );
    ret.add( new JLabel( GHMessages.FixedWidthContribution_dataTypeLable ), "0,0" ); //$NON-NLS-1$
    ret.add( datatype, "2,0" ); //$NON-NLS-1$
    ret.add( getEncodingComponent(), "4,0" ); //$NON-NLS-1$
    return ret;
  }

  private void initialiseComponents() {
    FixedWidthRecordLayoutOptions options = (FixedWidthRecordLayoutOptions) getOptions();

    // Assume the one stored in options unless there is an issue
    RecordLayoutDataType selectedType = options.getDataType();
    
    // If the stored type conflicts with existing fields, the editor shows ASCII instead, and the
    // options take it too.
    if (!recordTable.getIncompatibleFields(selectedType).isEmpty()) {
      selectedType = RecordLayoutDataType.ASCII;
      options.setDataType(selectedType);
    }
    
    try {
      recordTable.setDataType(selectedType);
    } catch (IncompatibleFieldsForTypeException e) {
      Logger.getLogger(getClass().getName()).log(Level.WARNING, null, e);
    }
    
    datatype.setSelectedItem(selectedType);

    datatype.setRenderer( new DataTypeBoxRenderer() );

    showEncodingPanel();
  }
  
  private void showEncodingPanel() {
    // Identity comparison works because the combo box holds the enum constants themselves.
    this.getEncodingComponent().setVisible( RecordLayoutDataType.STRING == this.datatype.getSelectedItem() );
  }

  private static final class DataTypeBoxRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus ) {

      // The superclass call sets selection colours and focus state; its text is then replaced by
      // the display text, so every item must be a RecordLayoutDataType.
      super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

      this.setText( ((RecordLayoutDataType) value).getDisplayText() );

      return this;
    }
  }
}
