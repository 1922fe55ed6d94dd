/*
 * Maps a record layout type to the expander that handles it, returning one shared static instance
 * per type so repeated lookups give the same object. A type outside the three handled cases gets
 * an empty expander. That expander does nothing when creating defaults or expanding, and throws
 * when asked to collapse a record back to text.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.records.custom.CustomRecordFieldExpander;
import com.talnoro.records.delimited.DelimitedRecordFieldExpander;
import com.talnoro.records.fixedwidth.FixedWidthRecordFieldExpander;
import com.talnoro.utils.GHException;

import java.io.IOException;

public class RecordLayoutTypeFieldExpanders {

    private static final EmptyExpander EMPTY_EXPANDER = new EmptyExpander();
    private static final CustomRecordFieldExpander CUSTOM_EXPANDER = new CustomRecordFieldExpander();
    private static final DelimitedRecordFieldExpander DELIMITED_EXPANDER = new DelimitedRecordFieldExpander();
    private static final FixedWidthRecordFieldExpander FIXED_WIDTH_EXPANDER = new FixedWidthRecordFieldExpander();

    /**
     * A null type makes the enum switch throw NullPointerException before any case is tested.
     */
    public static RecordLayoutTypeFieldExpander getExpanderForType(final RecordLayoutType type) {
        switch (type) {
        case FixedWidth:
            return FIXED_WIDTH_EXPANDER;
        case Custom:
            return CUSTOM_EXPANDER;
        case Delimited:
            return DELIMITED_EXPANDER;
        }
        // Reached for any RecordLayoutType constant other than FixedWidth, Custom or Delimited.
        return EMPTY_EXPANDER;
    }

    /**
     * Fallback for unhandled layout types: expansion and default creation leave the node tree
     * unchanged.
     */
    private static class EmptyExpander implements RecordLayoutTypeFieldExpander {

        @Override
        public void createDefault(final MessageFieldNode parentNode, final ExpandSettings settings, final RecordLayout recordLayout,
                final String schemaName, final MessageFieldNode recordRoot) {
            // do nothing
        }

        @Override
        public void expand(final MessageFieldNode parentNode, final ExpandSettings settings, final RecordLayout recordLayout,
                final String schemaName, final MessageFieldNode recordRoot, String rawValue) throws IOException, GHException {
            // do nothing
        }

        @Override
        public String collapseToString(final MessageFieldNode recordChild, boolean useGetValue, final RecordLayout recordLayout) throws IOException, GHException {
            // Collapsing has to produce text, so an unhandled layout type surfaces here as a
            // GHException.
            throw new GHException("Empty expander");
        }

    }
}
