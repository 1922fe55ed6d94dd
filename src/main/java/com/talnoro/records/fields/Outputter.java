/*
 * Walks fields and containers in order, then flushes the result.
 */
package com.talnoro.records.fields;

public interface Outputter {
	public void processField(Object parent, Object node);
    public void processContainer(Object parentNode, Object iterationNode);

    public void flush();

}
