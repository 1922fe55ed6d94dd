// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime.logging;

/** The log node of one step's span. */
public class DefaultLogNode extends TextNode {
    public DefaultLogNode(LogType type) {
        super(type.name());
    }

    public void setAttribute(String name, String value) {
        addAttribute(name, value);
    }
}
