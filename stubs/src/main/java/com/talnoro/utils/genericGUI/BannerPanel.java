// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BannerPanel {

    public static class BannerBuilder {
        public BannerBuilder() {
        }
        public javax.swing.JComponent build() {
            return null;
        }
        public void text(String p0) {
        }
        public void title(String p0) {
        }
    }
}
