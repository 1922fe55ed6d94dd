// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.contentrecognition.api;

import java.nio.charset.StandardCharsets;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.GeneralUtils;

/**
 * Recognises a node by its bytes: those of a byte array node, or the UTF-8 bytes of any other
 * node's expression.
 */
public class AbstractByteArrayContentRecognition implements IContentRecognition {
    public AbstractByteArrayContentRecognition() {
    }

    protected int getConfidence(byte[] contents, String schemaId) {
        return 0;
    }

    @Override
    public int getConfidence(MessageFieldNode node) {
        String expression = node.getExpression();
        byte[] contents = NativeTypes.BYTE_ARRAY.getInstance().equals(node.getType())
                ? GeneralUtils.convertHexStringToBytes(expression)
                : (expression == null ? "" : expression).getBytes(StandardCharsets.UTF_8);
        return getConfidence(contents, node.getSchemaName());
    }

    public String getID() {
        return null;
    }
}
