// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

public class SchemaElementFactory {
    public static AssocDef createAssocDef() {
        return new AssocDef();
    }

    public static Definition createDefinition() {
        return new Definition();
    }

    public static Root createRoot(String definitionId) {
        return new Root(definitionId);
    }

    public static Scalar createScalar(String id, String name) {
        return new Scalar(id, name);
    }

    public static Schema createSchema() {
        return new Schema();
    }
}
