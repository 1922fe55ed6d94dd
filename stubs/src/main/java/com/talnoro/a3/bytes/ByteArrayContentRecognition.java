// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.bytes;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ByteArrayContentRecognition {
    public ByteArrayContentRecognition() {
    }
    public int getConfidence(com.talnoro.a3.a3utils.MessageFieldNode p0) {
        return 0;
    }
}
