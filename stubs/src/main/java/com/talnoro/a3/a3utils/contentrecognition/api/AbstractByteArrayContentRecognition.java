// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.contentrecognition.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractByteArrayContentRecognition {
    public AbstractByteArrayContentRecognition() {
    }
    protected int getConfidence(byte[] p0, String p1) {
        return 0;
    }
    public int getConfidence(com.talnoro.a3.a3utils.MessageFieldNode p0) {
        return 0;
    }
    public String getID() {
        return null;
    }
}
