/*
 * Stores a list of record fields as child config nodes and rebuilds a layout from those children,
 * so a fixed-width layout can be saved and restored.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.config.Config;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;

import java.util.Iterator;
import java.util.List;

public class FixedWidthConfigUtils {
    private static final String FIELD_CONFIG = "field";

    public void saveState(List<RecordField> recordFields, Config layout) {
        for (RecordField field : recordFields) {
            // Each field gets its own child named "field", filled by the field and then added, so
            // the children follow list order.
            Config fieldConfig = layout.createNew(FIELD_CONFIG);
            field.saveState(fieldConfig);
            layout.addChild(fieldConfig);
        }
    }

    public void buildLayoutFromConfig(RecordLayout.Builder lb, Config layout) {
        // A null layout adds no fields, and every child is read whatever its name.
        if (layout != null) {
            for(Iterator<Config> childrenIterator = layout.getChildren_iterator();childrenIterator.hasNext();){
                Config fieldConfig = childrenIterator.next();
                lb.addField(buildField(fieldConfig));
            }
        }
    }

    private static RecordField buildField(Config fieldConfig) {
        RecordField recordField = new RecordField();
        recordField.restoreState( fieldConfig );
        return recordField;
    }
}
