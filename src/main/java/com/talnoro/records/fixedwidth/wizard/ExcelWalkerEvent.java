/*
 * Carries one piece of workbook content from ExcelWalker to the rules: what kind of content it is,
 * its text, and the walk's shared context. The walker is the event's source.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ExcelSourceOfContent;

import java.util.EventObject;

/**
 * Excel Walker event. Fired for each piece of content found while walking an excel workbook
 */
public class ExcelWalkerEvent extends EventObject {

    private final String m_data;
    private final ExcelSourceOfContent m_source;

    /**
     * This is the live context shared by the whole walk, not a snapshot. Its position fields
     * change after the event is processed.
     */
    private final ExcelWalkerContext m_context;

    /**
     * The walker is passed to EventObject, so getSource returns it.
     */
    public ExcelWalkerEvent(Object walker, ExcelSourceOfContent source, String data, ExcelWalkerContext context) {
        super(walker);
        m_source = source;
        m_data = data;
        m_context = context;
    }

    public ExcelSourceOfContent getSourceofContent() {
        return m_source;
    }

    public String getData() {
        return m_data;
    }

    public ExcelWalkerContext getContext() {
        return m_context;
    }

}
