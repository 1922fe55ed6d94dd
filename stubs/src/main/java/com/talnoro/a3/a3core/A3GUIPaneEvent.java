// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

/** An event of a settings pane; {@link A3GUIPane#CONTENTS_CHANGED} when its contents changed. */
public interface A3GUIPaneEvent {
    int getId();
}
