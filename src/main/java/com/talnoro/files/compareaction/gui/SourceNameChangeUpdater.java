/*
 * Caches display names for the left (expected) and right (actual) file sources and tells a
 * subclass when they may have changed. It listens to both FileSource objects from the properties,
 * takes a new name only from "sourceChanged" events, and calls updateNames after any event from
 * either source. Missing names fall back to localized defaults, and when both names are equal each
 * getter appends a distinguishing suffix.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.ResourceReference;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens for source name changes and updates the name internally. A call back
 * {@link #updateNames()} will be performed after these cached names have been
 * updated.
 */
abstract class SourceNameChangeUpdater {
    private static final String LHS_UNSPECIFIED_NAME = GHMessages.SourceNameChangeUpdater_expectedName;
    private static final String RHS_UNSPECIFIED_NAME = GHMessages.SourceNameChangeUpdater_actualName;
    /**
     * Start as the defaults; the constructor then overwrites them from the current source
     * references.
     */
    private String m_lhsName = LHS_UNSPECIFIED_NAME;
    private String m_rhsName = RHS_UNSPECIFIED_NAME;

    public SourceNameChangeUpdater(FileCompareProperties properties) {
        properties.getLeftFileSource().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("sourceChanged")) {
                    setLhsName(((ResourceReference)evt.getNewValue()).getLastKnownResourceName());
                }
                // Runs after every event from the left source, not only "sourceChanged", so the
                // subclass may refresh even when the name is unchanged.
                updateNames();
            }
        });
        properties.getRightFileSource().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("sourceChanged")) {
                    setRhsName(((ResourceReference)evt.getNewValue()).getLastKnownResourceName());
                }
                updateNames();
            }
        });

        // Initial names are cached here without calling updateNames; the subclass calls it itself
        // once its own fields are ready.
        setLhsName(properties.getLeftFileSource().getSourceRef().getLastKnownResourceName());
        setRhsName(properties.getRightFileSource().getSourceRef().getLastKnownResourceName());
    }

    /**
     * Perform a UI update with the new names.
     */
    public abstract void updateNames();
    
    protected final String getLhsName() {
        // Identical names get a suffix so the two columns stay distinguishable; if both sources
        // are named "orders", the left getter returns "orders" plus the expected suffix and the
        // right getter "orders" plus the actual suffix.
        if (m_lhsName.equals(m_rhsName)) {
            return m_lhsName + GHMessages.SourceNameChangeUpdater_expected;
        }
        return m_lhsName;
    }
    
    protected final void setLhsName(String lhsName) {
        // A source with no known resource name shows the default expected name instead of null.
        if (lhsName == null) {
            lhsName = LHS_UNSPECIFIED_NAME;
        }
        m_lhsName = lhsName;
    }

    protected final String getRhsName() {
        if (m_rhsName.equals(m_lhsName)) {
            return m_rhsName + GHMessages.SourceNameChangeUpdater_actual;
        }
        return m_rhsName;
    }
    
    protected final void setRhsName(String rhsName) {
        if (rhsName == null) {
            rhsName = RHS_UNSPECIFIED_NAME;
        }
        m_rhsName = rhsName;
    }
}
