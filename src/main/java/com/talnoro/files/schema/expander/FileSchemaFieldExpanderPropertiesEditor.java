/*
 * Swing panel for editing the expander's "expander.encoding" property through an editable combo
 * box of known encodings. Its text editor is a JTextField. Each edit to that text re-checks the
 * encoding, shows a red border and tooltip when it is not supported, and notifies the change
 * listener; picking a combo item also notifies it. setFieldExpanderProperties must be called
 * first; getFieldExpanderProperties then writes the current text back into that same properties
 * object.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.encoding.ByteArrayEncodings;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.utils.genericGUI.comboboxes.TextAccessibleComboBoxEditor;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FileSchemaFieldExpanderPropertiesEditor extends JPanel implements IFieldExpanderPropertiesEditor
{
    /**
     * Taken from the look and feel's text field border when the class loads; the error border puts
     * a red line around it so the layout does not shift.
     */
    private static Border s_emptyBorder = ( Border ) UIManager.getDefaults().get( "TextField.border" );
    private static Border s_errorBorder = new CompoundBorder( BorderFactory.createLineBorder( Color.RED ), s_emptyBorder );

    private JComboBox m_encoding;
    private FieldExpanderProperties m_properties;
    private JTextField m_userEncoding;
    /**
     * Only one listener is kept; until one is set, change events are dropped.
     */
    private ChangeListener m_changeListener = null;

    private final static String PREFS_FRAGMENT_TOOLTIP = GHMessages.FileSchemaFieldExpanderPropertiesEditor_prefsFragmentTooltip;

    /**
     * Re-checks the encoding on every kind of document edit, so the border and tooltip follow each
     * keystroke.
     */
    private class EncodingProcessor implements DocumentListener
    {
        private final JTextField m_userEncoding;

        public EncodingProcessor( JTextField encodingTextField )
        {
            m_userEncoding = encodingTextField;
        }

        @Override
        public void changedUpdate( DocumentEvent arg0 )
        {
            X_checkEncoding( m_userEncoding.getText() );
        }

        @Override
        public void insertUpdate( DocumentEvent arg0 )
        {
            X_checkEncoding( m_userEncoding.getText() );
        }

        @Override
        public void removeUpdate( DocumentEvent arg0 )
        {
            X_checkEncoding( m_userEncoding.getText() );
        }

    }

    /**
     * buildPanel must run first, because addListeners attaches to the components it creates.
     */
    public FileSchemaFieldExpanderPropertiesEditor()
    {
        buildPanel();
        addListeners();
    }

    private void addListeners()
    {
        // A separate document listener from the validating one, so each edit both re-checks the
        // encoding and notifies the change listener.
        m_userEncoding.getDocument().addDocumentListener( new DocumentListener()
        {
            @Override
            public void removeUpdate( DocumentEvent arg0 )
            {
                X_fireChangeEvent();
            }

            @Override
            public void insertUpdate( DocumentEvent arg0 )
            {
                X_fireChangeEvent();
            }

            @Override
            public void changedUpdate( DocumentEvent arg0 )
            {
                X_fireChangeEvent();
            }
        } );

        // fire a change when an encoding is selected in the combo box
        m_encoding.addItemListener( new ItemListener()
        {
            @Override
            public void itemStateChanged( ItemEvent arg0 )
            {
                // A selection switch raises both a DESELECTED and a SELECTED event; reacting only
                // to SELECTED gives one change per switch.
                if( arg0.getStateChange() == ItemEvent.SELECTED )
                {
                    X_fireChangeEvent();
                }
            }
        } );

    }

    private void buildPanel()
    {
        // Three columns (label, 5-pixel gap, fill) in one row; the "0,0" and "2,0" constraints
        // place the label and the combo box in the outer columns.
        double [][] fieldSize = { { TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.FILL }, { TableLayoutConstants.PREFERRED } };
        this.setLayout( new TableLayout( fieldSize ) );

        m_userEncoding = new JTextField();
        m_encoding = new JComboBox( ByteArrayEncodings.getAvailableEncodings() );
        // The combo box edits through m_userEncoding, so that field's text is the value that is
        // checked and saved.
        m_encoding.setEditor( new TextAccessibleComboBoxEditor( m_userEncoding ) );
        m_encoding.setEditable( true );

        add( new JLabel( GHMessages.FileSchemaFieldExpanderPropertiesEditor_sourceEncoding ), "0,0" );

        add( m_encoding, "2,0" );

        m_userEncoding.getDocument().addDocumentListener( new EncodingProcessor( m_userEncoding ) );
    }

    @Override
    public JComponent getComponent()
    {
        return this;
    }

    @Override
    public FieldExpanderProperties getFieldExpanderProperties()
    {
        // Returns null if no properties were set. The text is stored as typed, even when
        // X_checkEncoding has flagged it as unsupported.
        if(m_properties != null)
            m_properties.put("expander.encoding", m_userEncoding.getText());

        return m_properties;
    }

    @Override
    public String getTitle()
    {
        return GHMessages.FileSchemaFieldExpanderPropertiesEditor_fileSchema;
    }

    /**
     * A null argument throws NullPointerException at the get call. With no stored encoding the
     * default is only selected in the combo box; it reaches the properties when
     * getFieldExpanderProperties is next called.
     */
    @Override
    public void setFieldExpanderProperties(FieldExpanderProperties newProperties)
    {
        m_properties = newProperties;
        String encodingValue = newProperties.get("expander.encoding");
        if (encodingValue == null)
        {
            encodingValue = ByteArrayEncodings.getDefaultEncoding();
        }

        m_encoding.setSelectedItem(encodingValue);

    }

    /**
     * Builds an HTML tooltip: a supported name gets the encoding fragment, and an unsupported one
     * gets the not-supported message plus the support fragment. Both end with a rule and the
     * preferences fragment.
     */
    private void X_checkEncoding( String encodingName )
    {
        StringBuilder text = new StringBuilder();

        if( ByteArrayEncodings.checkEncoding( encodingName ) )
        {
            text.append( ByteArrayEncodings.ENCODING_FRAGMENT_TOOLTIP );
            m_encoding.setBorder( s_emptyBorder );
        }
        else
        {

            text.append( MessageFormat.format( GHMessages.FileSchemaFieldExpanderPropertiesEditor_supportCharEncodingNotSupport, encodingName ) );
            text.append( ByteArrayEncodings.GHSUPPORT_ENCODING_FRAGMENT_TOOLTIP );

            m_encoding.setBorder( s_errorBorder );
        }

        m_encoding.setToolTipText( "<html>" + text.toString() + "<hr>" + PREFS_FRAGMENT_TOOLTIP + "</html>" );
    }


    private void X_fireChangeEvent()
    {
        if (m_changeListener != null)
        {
            m_changeListener.stateChanged(new ChangeEvent(this));
        }

    }
    @Override
    public void setChangeListener(ChangeListener changeListener)
    {
        m_changeListener = changeListener;

    }

}
