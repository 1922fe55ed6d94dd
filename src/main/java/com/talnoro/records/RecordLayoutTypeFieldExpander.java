/*
 * Per-layout-type contract for building, filling and flattening message field nodes;
 * RecordLayoutType.createExpander returns an implementation for each type.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;

public interface RecordLayoutTypeFieldExpander {

    public void createDefault( MessageFieldNode parentNode, ExpandSettings settings,
            RecordLayout layout, String schemaName, MessageFieldNode recordRoot );

    public void expand( MessageFieldNode parentNode, ExpandSettings settings,
            RecordLayout layout, String schemaName, MessageFieldNode recordRoot, String rawValue ) throws IOException, GHException;

    /**
     * The Unknown type's implementation throws GHException here instead of returning a string.
     */
    public String collapseToString( MessageFieldNode recordChild, boolean getValue, RecordLayout expandLayout ) throws IOException, GHException;

}
