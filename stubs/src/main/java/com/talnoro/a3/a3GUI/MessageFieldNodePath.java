// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3GUI;

import com.talnoro.a3.a3utils.MessageFieldNode;

public class MessageFieldNodePath {
    /**
     * The node a display path names, such as "/data/Record/qty": its first name stands for the
     * node given, whatever that node is called; each later name is a child's. Null when absent.
     */
    public static MessageFieldNode getFromDisplayPathNotRoot(MessageFieldNode node, String path) {
        String[] names = path.replaceFirst("^/", "").split("/");
        MessageFieldNode current = node;
        for (int i = 1; i < names.length && current != null; i++) {
            MessageFieldNode next = null;
            for (MessageFieldNode child : current.getChildren()) {
                if (names[i].equals(child.getName())) {
                    next = child;
                    break;
                }
            }
            current = next;
        }
        return current;
    }
}
