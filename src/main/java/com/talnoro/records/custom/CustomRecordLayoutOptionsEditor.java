/*
 * Swing panel for editing custom record layout options, with a packetiser pane for field parsing
 * above a "Field Content" row holding a layout combo box and a separator text field. Options move
 * in both directions through a temporary SimpleXMLConfig: setOptions copies the packetiser state
 * into the pane, and getOptions copies it back into a new options object. Edits in the pane, the
 * combo box or the text field fire a CHANGE_EVENT property change. The separator field is enabled
 * only while the selected content type says it needs a separator.
 */
package com.talnoro.records.custom;

import com.talnoro.a3.a3GUI.TransportPacketiserPane;
import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagSupport;

import info.clearthought.layout.TableLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Represents a panel that provides the ability to edit custom record layout options.
 */
public class CustomRecordLayoutOptionsEditor extends JPanel {

    /**
     * This property change event is fired when the pane contents are changed.
     */
    public static final String CHANGE_EVENT = "OPTIONS_CHANGE_EVENT";

    /**
     * Created in X_buildLayout, so it is null until then; setOptions, getOptions and
     * X_addListeners all depend on it.
     */
    private TransportPacketiserPane m_packetiserPane;

    /**
     * Filled from Content.values(), which is why the selected item can be cast back to Content in
     * getOptions.
     */
    private final JComboBox m_jcbContentType = new JComboBox(CustomRecordLayoutOptions.Content.values());
    private final JTextField m_jtfContentSeparator = new JTextField(3);
    /**
     * Must be set before X_buildLayout, because the packetiser pane's TagSupport is built from it.
     */
    private TagDataStore m_tagDataStore;

    /**
     * @param store The {@link TagDataStore}
     */
    public CustomRecordLayoutOptionsEditor(final TagDataStore store) {
        // Without options the controls keep their defaults, with the first Content constant
        // selected.
        this(store, null);
    }

    /**
     * @param store   The {@link TagDataStore}
     * @param options The {@link CustomRecordLayoutOptions}
     */
    public CustomRecordLayoutOptionsEditor(
            final TagDataStore store, final CustomRecordLayoutOptions options) {
        m_tagDataStore = store;
        X_buildLayout();
        if (options != null) {
            setOptions(options);
        }
        // Listeners are attached after setOptions, so applying the initial options fires no change
        // events from the combo box or the text field.
        X_addListeners();
    }

    /**
     * @param options The {@link CustomRecordLayoutOptions}
     */
    public void setOptions(final CustomRecordLayoutOptions options) {
        final SimpleXMLConfig config = new SimpleXMLConfig();
        // The options' packetiser state reaches the pane by saving it to a temporary config and
        // restoring the pane from that config.
        options.savePacketiserState(config);
        m_packetiserPane.restoreState(config);

        m_jcbContentType.setSelectedItem(options.getValueType());
        m_jtfContentSeparator.setText(options.getValueSeparator());
        // Done explicitly because, when called from the constructor, the combo box's item listener
        // is not attached yet to do it.
        X_enableContentSeparatorField(options.getValueType());
    }

    /**
     * @return The {@link CustomRecordLayoutOptions} set on the custom record layout
     */
    public CustomRecordLayoutOptions getOptions() {
        // Built fresh on each call, so changing the returned object does not affect the panel.
        final CustomRecordLayoutOptions options = new CustomRecordLayoutOptions();

        final SimpleXMLConfig config = new SimpleXMLConfig();
        m_packetiserPane.saveState(config);
        options.restorePacketiserState(config);

        // A null selection would be stored as a null value type.
        options.setValueType(
                (CustomRecordLayoutOptions.Content) m_jcbContentType.getSelectedItem());
        options.setValueSeparator(m_jtfContentSeparator.getText());

        return options;
    }

    private void X_buildLayout() {
        // 5 is a 5-pixel gap. One filling column. Rows: fields pane, gap, content panel, gap,
        // filler.
        final double[][] layout = new double[][] {
                { TableLayout.FILL},
                { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL}
        };
        setLayout(new TableLayout(layout));

        // The pane's property-change callback is forwarded as this panel's CHANGE_EVENT.
        m_packetiserPane = new TransportPacketiserPane(
                new TagSupport(m_tagDataStore),
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(final PropertyChangeEvent evt) {
                        X_fireChangeEvent();
                    }
                },
                A3PacketiserUtils.getFactoryForCoreTypesPlusNames("File", new String[] {"File"
                }));
        final JComponent component = m_packetiserPane.getComponent(null);
        final JComponent container = X_buildContainerOptionsPanel(component, "Fields");

        final JPanel values = X_buildFieldContentOptionsPanel();

        // Constraints are "column,row": the packetiser pane is in row 0 and the content panel in
        // row 2, with rows 1 and 3 as 5-pixel gaps and row 4 taking the leftover height.
        add(container, "0,0");
        add(values, "0,2");
    }

    /**
     * Puts a titled border with 3-pixel inner padding on the given component itself and returns
     * that same component, without wrapping it.
     */
    private JComponent X_buildContainerOptionsPanel(final JComponent comp, final String title) {
        comp.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(title), BorderFactory.createEmptyBorder(3,
                        3,
                        3,
                        3)));
        return comp;
    }

    private JPanel X_buildFieldContentOptionsPanel() {
        // The columns are the label, a gap, the filling combo box, a gap, the separator field at
        // preferred width, a gap, and an empty filling column; only row 0 is used.
        final double[][] fieldsLayout = new double[][] {
                { TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.FILL},
                { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL},
        };
        final JPanel fields = new JPanel(new TableLayout(fieldsLayout));
        fields.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Field Content"),
                BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        fields.add(new JLabel("Layout"), "0,0");
        fields.add(m_jcbContentType, "2,0");
        fields.add(m_jtfContentSeparator, "4,0");
        // No options are set yet at this point, so enablement follows the combo box's default
        // first item.
        X_enableContentSeparatorField(m_jcbContentType.getSelectedItem());
        return fields;
    }

    private void X_addListeners() {
        m_jcbContentType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                // A selection change also reports DESELECTED for the old item; ignoring that event
                // keeps the enablement from being computed from the old item.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    X_enableContentSeparatorField(e.getItem());
                }
            }
        });

        // Every insert or removal in the separator text fires a change event.
        final DocumentListener listener = new DocumentListener() {
            @Override
            public void removeUpdate(final DocumentEvent e) {
                X_fireChangeEvent();
            }

            @Override
            public void insertUpdate(final DocumentEvent e) {
                X_fireChangeEvent();
            }

            @Override
            public void changedUpdate(final DocumentEvent e) {
                X_fireChangeEvent();
            }
        };
        m_jtfContentSeparator.getDocument().addDocumentListener(listener);

        // Unlike the first item listener, this one reacts to both DESELECTED and SELECTED, so one
        // combo box change fires two change events.
        final ItemListener il = new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                X_fireChangeEvent();
            }
        };
        m_jcbContentType.addItemListener(il);

        final A3GUIPaneListener pl = new A3GUIPaneListener() {
            public void onA3GUIPanelEvent(final A3GUIPaneEvent event) {
                X_fireChangeEvent();
            }
        };
        m_packetiserPane.addA3GUIPanelListener(pl);
        m_packetiserPane.setListeners(new ListenerFactory(m_packetiserPane));
    }

    private void X_fireChangeEvent() {
        // Old and new values must differ for firePropertyChange to notify anyone, so listeners
        // should key on the property name, not on these values.
        firePropertyChange(CHANGE_EVENT, "old", "new");
    }

    private void X_enableContentSeparatorField(final Object item) {
        boolean needsSeparator = false;
        // Anything that is not a Content, including null, leaves the separator field disabled.
        if (item instanceof CustomRecordLayoutOptions.Content) {
            needsSeparator = ((CustomRecordLayoutOptions.Content) item).needsSeparator();
        }
        m_jtfContentSeparator.setEnabled(needsSeparator);
    }

}
