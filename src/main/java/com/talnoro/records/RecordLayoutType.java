/*
 * Lists the kinds of record layout and lets each kind supply its own options object and field
 * expander, so callers choose behaviour by calling the two factory methods on a layout's type.
 * Every call to those methods returns a new instance. Unknown supplies private placeholder
 * implementations: options tied to Unknown, and an expander whose expand and default methods do
 * nothing and whose collapse always throws.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.custom.CustomRecordFieldExpander;
import com.talnoro.records.custom.CustomRecordLayoutOptions;
import com.talnoro.records.delimited.DelimitedRecordLayoutOptions;
import com.talnoro.records.delimited.DelimitedRecordLayoutTypeFieldExpander;
import com.talnoro.records.fixedwidth.FixedWidthRecordLayoutOptions;
import com.talnoro.records.fixedwidth.FixedWidthTypeFieldExpander;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;

public enum RecordLayoutType {
	Unknown(GHMessages.RecordLayoutType_unknown) {
	    @Override
	    public RecordLayoutOptions createOptions() {
	        // Placeholder options whose type is Unknown.
	        return new NullRecordLayoutOptions();
	    }

	    @Override
	    public RecordLayoutTypeFieldExpander createExpander() {
	        return new NullRecordLayoutTypeFieldExpander();
	    }
	},

	FixedWidth(GHMessages.RecordLayoutType_fixedWidth) {
	    @Override
	    public RecordLayoutOptions createOptions() {
	        return new FixedWidthRecordLayoutOptions();
	    }

	    @Override
	    public RecordLayoutTypeFieldExpander createExpander() {
	        return new FixedWidthTypeFieldExpander();
	    }
	},

	Custom(GHMessages.RecordLayoutType_custom) {
        @Override
        public RecordLayoutOptions createOptions() {
            return new CustomRecordLayoutOptions();
        }

        @Override
        public RecordLayoutTypeFieldExpander createExpander() {
            return new CustomRecordFieldExpander();
        }
    },

    /**
     * RecordLayoutSchemaSource.getNextPacketLength has no branch for this type and returns -1 for
     * it.
     */
    Delimited(GHMessages.RecordLayoutType_delimited) {
        @Override
        public RecordLayoutOptions createOptions() {
            return new DelimitedRecordLayoutOptions();
        }

        @Override
        public RecordLayoutTypeFieldExpander createExpander() {
            return new DelimitedRecordLayoutTypeFieldExpander();
        }
    };

	private final String displayName;

	/**
	 * Stores the localized label that getDisplayName returns.
	 */
	private RecordLayoutType(String displayName) {
	    this.displayName = displayName;
	}

	public abstract RecordLayoutOptions createOptions();
	public abstract RecordLayoutTypeFieldExpander createExpander();

	/**
	 * A non-static inner class, so each instance is tied to the enum constant that created it; it
	 * passes Unknown to the options base constructor.
	 */
	private final class NullRecordLayoutOptions extends RecordLayoutOptions {
	    public NullRecordLayoutOptions() {
	        super(Unknown);
	    }
	}

	/**
	 * createDefault and expand leave the given nodes untouched, while collapseToString throws
	 * GHException with the empty expander message.
	 */
	private final class NullRecordLayoutTypeFieldExpander implements RecordLayoutTypeFieldExpander {
	    /**
	     * @see com.talnoro.records.RecordLayoutTypeFieldExpander#createDefault(com.talnoro.a3.a3utils.MessageFieldNode, com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings, com.talnoro.records.RecordLayout, java.lang.String, com.talnoro.a3.a3utils.MessageFieldNode)
	     */
	    @Override
		public void createDefault(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout expandLayout, String schemaName, MessageFieldNode recordRoot) {
	    }

	    /**
	     * @see com.talnoro.records.RecordLayoutTypeFieldExpander#expand(com.talnoro.a3.a3utils.MessageFieldNode, com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings, com.talnoro.records.RecordLayout, java.lang.String, com.talnoro.a3.a3utils.MessageFieldNode, java.lang.String)
	     */
	    @Override
		public void expand(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout expandLayout, String schemaName, MessageFieldNode recordRoot, String rawValue) throws IOException, GHException {
	    }

	    /**
	     * @see com.talnoro.records.RecordLayoutTypeFieldExpander#collapseToString(com.talnoro.a3.a3utils.MessageFieldNode, boolean, com.talnoro.records.RecordLayout)
	     */
	    @Override
		public String collapseToString(MessageFieldNode recordChild, boolean getValue, RecordLayout expandLayout) throws IOException, GHException {
	        throw new GHException(GHMessages.RecordLayoutTypeFieldExpanders_emptyExpander);
	    }
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}
}
