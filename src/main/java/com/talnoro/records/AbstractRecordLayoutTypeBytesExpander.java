/*
 * Base class for record-layout expanders that work on raw bytes. Subclasses implement the
 * byte-level expand and the hex-level collapse, and the final methods here convert between those
 * forms and the text that callers exchange. Both conversions use the layout's encoding.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;

public abstract class AbstractRecordLayoutTypeBytesExpander implements RecordLayoutTypeFieldExpander {

    @Override
    public final String collapseToString(MessageFieldNode recordChild, boolean getValue, RecordLayout recordLayout) throws IOException, GHException {
        // Subclasses always produce hex; the decision below sets the final form.
        String hex = collapseToHex(recordChild, getValue, recordLayout);
        // When the parent of recordChild is byte-array typed the hex is returned unchanged;
        // otherwise it is decoded with the layout encoding.
        Type expandedNodeCoreType = recordChild.getParent().getCoreType();
        if (expandedNodeCoreType == NativeTypes.BYTE_ARRAY.getInstance()) {
            return hex;
        }
        return GeneralUtils.convertHexStringToString(hex, recordLayout.getOptions().getEncoding());
    }

    @Override
    public final void expand(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot, String content) throws IOException, GHException {
        byte[] bytes;
        // A STRING-typed node holds text, which is encoded into bytes with the layout encoding;
        // any other node's content is parsed as a hex string.
        if (parentNode.getType().getType() == NativeTypes.STRING.getType()) {
            bytes = GeneralUtils.convertStringToBytes(content, recordLayout.getOptions().getEncoding());
        } else {
            bytes = GeneralUtils.convertHexStringToBytes(content);
        }
        // Hands the decoded bytes to the subclass overload.
        expand(parentNode, settings, recordLayout, schemaName, recordRoot, bytes);

    }

    /**
     * Subclass hook that expands the record's raw bytes under parentNode.
     */
    protected abstract void expand(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot, byte[] content) throws IOException, GHException;

    /**
     * Subclass hook that collapses a record child to a hex string.
     */
    protected abstract String collapseToHex(MessageFieldNode recordChild, boolean getValue, RecordLayout recordLayout) throws IOException, GHException;
}
