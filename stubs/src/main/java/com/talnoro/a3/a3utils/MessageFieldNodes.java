// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils;

public class MessageFieldNodes {
    /** Sets rule lookup on the node and, when recursive, on every node below it. */
    public static void setRuleLookupEnabled(MessageFieldNode node, boolean enabled, boolean recursive) {
        node.setRuleLookupEnabled(enabled);
        if (recursive) {
            for (MessageFieldNode child : node.getChildren()) {
                setRuleLookupEnabled(child, enabled, true);
            }
        }
    }
}
