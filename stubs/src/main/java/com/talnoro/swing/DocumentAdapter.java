// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentAdapter {

    public static class Builder {
        public Builder() {
        }
        public com.talnoro.swing.DocumentAdapter.Builder all() {
            return null;
        }
        public javax.swing.event.DocumentListener build() {
            return null;
        }
    }
}
