// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.exception;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GHExceptionDialog {
    public static void showDialog(com.talnoro.utils.genericGUI.exception.GHExceptionDialog.Builder p0) {
    }

    public static class Builder {
        public Builder(String p0) {
        }
        public Builder(Throwable p0) {
        }
        public void detailedMessage(String p0) {
        }
        public void info() {
        }
        public void title(String p0) {
        }
    }
}
