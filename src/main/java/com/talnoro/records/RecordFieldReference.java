/*
 * Holds a reference to a record field as an id plus a display name, built either by the static
 * create method or from a Config through restoreState, and written back by saveState under the
 * keys "id" and "name". equals and hashCode look only at the id, so two references with the same
 * id but different names are equal, while toString shows the name.
 */
package com.talnoro.records;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;

/**
 * Refers to a record field by its id; the name is kept for display. Identity is the id alone.
 */
public final class RecordFieldReference implements ConfigSerializable {

    private static final String ID_CONFIG_VALUE = "id"; //$NON-NLS-1$
    private static final String NAME_CONFIG_VALUE = "name"; //$NON-NLS-1$

    private String m_id;
    private String m_name;

    public static RecordFieldReference create(String id, String name) {
        final RecordFieldReference reference = new RecordFieldReference();
        reference.m_id = id;
        reference.m_name = name;
        return reference;
    }

    public String getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Renaming changes only the displayed text; equality and hash stay the same because they use
     * the id alone.
     */
    public void setName(String name) {
        m_name = name;
    }

    @Override
    public void restoreState(Config config) {
        m_id = config.getString(ID_CONFIG_VALUE);
        m_name = config.getString(NAME_CONFIG_VALUE);
    }

    @Override
    public void saveState(Config config) {
        config.set(ID_CONFIG_VALUE, m_id);
        config.set(NAME_CONFIG_VALUE, m_name);
    }

    @Override
    public int hashCode() {
        // A null id hashes to the constant 31, which matches equals treating two null ids as
        // equal.
        return m_id != null ? m_id.hashCode() : 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof RecordFieldReference)) return false;
        final String otherId = ((RecordFieldReference) obj).m_id;
        return m_id == null ? otherId == null : m_id.equals(otherId);
    }

    @Override
    public String toString() {
        return m_name;
    }
}
