// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime.logging;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TextNode {
    public TextNode(String p0) {
    }
    public void addAttribute(String p0, String p1) {
    }
    public void appendChild(com.talnoro.ghTester.runtime.logging.TextNode p0) {
    }
}
