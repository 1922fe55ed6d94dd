// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

public interface A3GUIPaneListener {
    void onA3GUIPanelEvent(A3GUIPaneEvent event);
}
