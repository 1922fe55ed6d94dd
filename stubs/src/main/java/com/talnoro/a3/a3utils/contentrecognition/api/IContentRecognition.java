// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.contentrecognition.api;

import com.talnoro.a3.a3utils.MessageFieldNode;

/** Tells how sure it is (0: not at all) that a node's content is of its kind. */
public interface IContentRecognition {
    int getConfidence(MessageFieldNode node);
}
