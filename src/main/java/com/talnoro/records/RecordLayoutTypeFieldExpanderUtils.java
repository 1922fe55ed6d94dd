/*
 * Drains every byte left on a record's input stream and, if at least one was read, adds a single
 * byte-array child named "Unexpected" under the record root. The node's expression holds those
 * bytes as hex text, and its value is also set when the settings ask for it.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RecordLayoutTypeFieldExpanderUtils {

    public void handleUnexpectedBytes(final MessageFieldNode parentNode, final ExpandSettings settings, final String schemaName,
            final MessageFieldNode recordRoot, final InputStream in) throws IOException {
        // This becomes true on the first byte read, so an already exhausted stream adds no node at
        // all.
        boolean extraBytes = false;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int chr;
        while ((chr = in.read()) != -1) {
            out.write(chr);
            extraBytes = true;
        }
        if (extraBytes) {
            // The node is created through the parent node but attached to the record root.
            final MessageFieldNode fieldNode = (MessageFieldNode) parentNode.createNewNode();
            fieldNode.setName("Unexpected");

            final Type type = NativeTypes.BYTE_ARRAY.getInstance();
            fieldNode.setType(type);
            fieldNode.setSchemaName(schemaName);
            final String hexString = GeneralUtils.convertBytesToHexString(out.toByteArray());
            fieldNode.setExpression(hexString, type);
            if (settings.isSetValue()) {
                fieldNode.setValue(hexString, type);
            }
            recordRoot.addChild(fieldNode);
        }
    }

}
