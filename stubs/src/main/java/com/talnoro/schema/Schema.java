// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

/** A schema: its definitions, roots and scalars. */
public class Schema {
    private final ElementCollection m_definitions = new ElementCollection();
    private final ElementCollection m_roots = new ElementCollection();
    private final ElementCollection m_scalars = new ElementCollection();
    private String m_name;
    private String m_targetNamespace;

    public ElementCollection getDefinitions() {
        return m_definitions;
    }

    public ElementCollection getRoots() {
        return m_roots;
    }

    public ElementCollection getScalars() {
        return m_scalars;
    }

    /** The definition with the id, or null. */
    public Definition getDefinition(String id) {
        for (Object o : m_definitions.getChildren()) {
            if (o instanceof Definition && java.util.Objects.equals(((Definition) o).getID(), id)) {
                return (Definition) o;
            }
        }
        return null;
    }

    public void setName(Object name) {
        m_name = name == null ? null : String.valueOf(name);
    }

    public String getTargetNamespace() {
        return m_targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace) {
        m_targetNamespace = targetNamespace;
    }
}
