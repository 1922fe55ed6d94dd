/*
 * Provides the shared base of a record layout editor contribution. It builds a layout from an
 * editable resource. It uses that layout's options when the layout type matches the requested
 * type, and fresh options from the type otherwise. It exposes an encoding combo box bound to those
 * options: both a selection change and text typed into the combo's editor write the encoding into
 * the options and fire a "fixedWidthStringEncoding" property change to registered listeners.
 * applyChanges stores the combo selection to preferences, lets the subclass write its own changes
 * to the builder, and then sets the shared options on the builder.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutConfigUtils;
import com.talnoro.records.RecordLayoutEditableResource;
import com.talnoro.records.RecordLayoutOptions;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.swing.DocumentListenerAllAdapter;
import com.talnoro.utils.gui.EncodingsComboBox;

import info.clearthought.layout.TableLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Base class for record layout editor contributions providing a default
 * implementation for the encoding component and managing the underlying models.
 */
public abstract class AbstractRecordLayoutEditorContribution {
    /**
     * Property name used for every encoding change event, so listeners registered by name must use
     * this exact string.
     */
    private static String ENCODING_PROPERTY = "fixedWidthStringEncoding";

    protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private final JPanel encodingPanel;
    private final JLabel encodingLabel = new JLabel(GHMessages.AbstractRecordLayoutEditorContribution_encodingLabel);
    private final EncodingsComboBox encoding = new EncodingsComboBox();

    private final RecordLayoutOptions model;
    private final RecordLayout layout;

    public AbstractRecordLayoutEditorContribution(RecordLayoutEditableResource resource, RecordLayoutType type) {
        // Safe to build here because field initializers, including the label and combo box, run
        // before the constructor body.
        this.encodingPanel = createEncodingPanel();

        this.layout = RecordLayoutConfigUtils.buildLayoutFromResource(resource);
        // When the stored layout is of another type its options are dropped, so switching type
        // starts from the new type's own options instead of converting the old ones.
        if (layout.getType() == type) {
            this.model = layout.getOptions();
        } else {
            this.model = type.createOptions();
        }
        // Runs before addListeners, so setting the initial selection writes nothing back to the
        // model and fires no change event.
        encoding.setSelectedItem(model.getEncoding());

        addListeners();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public JComponent getMainComponent() {
        return null;
    }

    public JComponent getToolbarComponent() {
        return null;
    }

    public JComponent getHeaderComponent() {
        return null;
    }

    public JComponent getEncodingComponent() {
        return encodingPanel;
    }

    /**
     * Subclass changes are applied first and the shared options are set last, so any options a
     * subclass puts on the builder are replaced by this model; subclasses reach the model through
     * getOptions().
     */
    public final void applyChanges(RecordLayout.Builder builder) {
        encoding.storeSelectionToPrefs();
        applyContributionChanges(builder);
        builder.setOptions(model);
    }

    protected abstract void applyContributionChanges(RecordLayout.Builder builder);

    /**
     * The default accepts any content and adds nothing to errors; subclasses override this to
     * report problems.
     */
    public boolean isContentValid(List<String> errors) {
        return true;
    }

    protected RecordLayout getLayout() {
        return layout;
    }

    protected RecordLayoutOptions getOptions() {
        return model;
    }

    private JPanel createEncodingPanel() {
        // Three columns (label, a 5-pixel gap, combo) and a single row at preferred height.
        final JPanel ret = new JPanel(new TableLayout(new double[][]{{TableLayout.PREFERRED, 5, TableLayout.PREFERRED}, {TableLayout.PREFERRED}}));
        ret.add(encodingLabel, "0,0");
        ret.add(encoding, "2,0");
        return ret;
    }

    private void addListeners() {
        encoding.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled, because the paired DESELECTED event carries
                // the previous item and would write the old encoding back.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String oldValue = model.getEncoding();
                    String newValue = (String) e.getItem();
                    model.setEncoding(newValue);
                    changeSupport.firePropertyChange(ENCODING_PROPERTY, oldValue, newValue);
                }
            }
        });
        // The cast requires the combo's editor to be a text component, and a ClassCastException is
        // thrown otherwise; listening to its document updates the model on every keystroke, before
        // any item is selected.
        JTextComponent editorComponent = (JTextComponent)encoding.getEditor().getEditorComponent();
        editorComponent.getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
            
            @Override
            public void update(DocumentEvent e) {
                String oldValue = model.getEncoding();
                String newValue;
                try {
					// The range 0 to the document length always lies within the document, so the
					// catch only logs and leaves the model unchanged.
					newValue = e.getDocument().getText(0, e.getDocument().getLength());
				} catch (BadLocationException ex) {
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
					return;
				}
                model.setEncoding(newValue);
                // PropertyChangeSupport fires nothing when old and new are equal and non-null, so
                // a selection that repeats the typed text produces no second event.
                changeSupport.firePropertyChange(ENCODING_PROPERTY, oldValue, newValue);
                
            }
        });
    }
}
