/*
 * Checked exception reporting that a record layout data type cannot hold some record fields. It
 * keeps the type and an unmodifiable view of the field set, and builds its message from the type's
 * display text and the field names.
 */
package com.talnoro.records.ui;

import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;

import java.util.Collections;
import java.util.Set;

public class IncompatibleFieldsForTypeException extends Exception {
    private final RecordLayoutDataType type;
    private final Set<RecordField> fields;
    
    public IncompatibleFieldsForTypeException(RecordLayoutDataType type, Set<RecordField> fields) {
        super( buildMessage( type, fields ));
        this.type = type;
        // The unmodifiable view wraps the caller's set, so later changes to that set still show
        // through getFields.
        this.fields = Collections.unmodifiableSet( fields );
    }
    
    public Set<RecordField> getFields() {
        return fields;
    }
    
    public RecordLayoutDataType getType() {
        return type;
    }
    
    private static String buildMessage(RecordLayoutDataType type, Set<RecordField> fields ){
        StringBuilder msg = new StringBuilder();
        msg.append( "Type '" ).append( type.getDisplayText() ).append( "' is incompatible with the fields: ");
        msg.append( "[ ");
        for ( RecordField field : fields){
            // Each name is followed by ", ", so fields a and b give "[ a, b,  ]", in the set's
            // iteration order.
            msg.append( field.getName() ).append( ", " );
        }
        msg.append( " ]" );
        return msg.toString();
    }
}
