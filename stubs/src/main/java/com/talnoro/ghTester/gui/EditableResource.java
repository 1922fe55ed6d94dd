// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

public interface EditableResource {
    String getType();
}
