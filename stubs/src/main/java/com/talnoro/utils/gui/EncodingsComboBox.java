// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.gui;

import java.nio.charset.Charset;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import com.talnoro.ghTester.gui.UserProfile;
import com.talnoro.swing.DocumentListenerAllAdapter;

/**
 * An editable choice of character encoding. An encoding the platform does not support shows as
 * such in the tooltip.
 */
public class EncodingsComboBox extends JComboBox<String> {
    private static final String RECENT = "encodings";

    public EncodingsComboBox(String[] encodings) {
        super(encodings);
        setEditable(true);
        ((JTextComponent) getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
            @Override
            public void update(javax.swing.event.DocumentEvent e) {
                X_updateToolTip();
            }
        });
        addItemListener(e -> X_updateToolTip());
    }

    /** The recently chosen encodings, then every encoding the platform has. */
    public EncodingsComboBox() {
        this(X_encodings());
    }

    protected String getValidToolTipText() {
        return "The character encoding";
    }

    /** Remembers the chosen encoding as a recent one. */
    public void storeSelectionToPrefs() {
        Object selected = getSelectedItem();
        if (selected != null) {
            List<String> recent = UserProfile.getInstance().getMRUList(RECENT);
            recent.remove(selected.toString());
            recent.add(0, selected.toString());
        }
    }

    private void X_updateToolTip() {
        String text = ((JTextComponent) getEditor().getEditorComponent()).getText();
        boolean valid;
        try {
            valid = Charset.isSupported(text);
        } catch (IllegalArgumentException e) {
            valid = false;
        }
        setToolTipText(valid ? getValidToolTipText() : "Unsupported encoding: " + text);
    }

    private static String[] X_encodings() {
        List<String> names = new java.util.ArrayList<>(UserProfile.getInstance().getMRUList(RECENT));
        for (String name : Charset.availableCharsets().keySet()) {
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }
}
