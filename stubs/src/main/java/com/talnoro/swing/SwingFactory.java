// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class SwingFactory {
    public static Border createTitledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }
}
