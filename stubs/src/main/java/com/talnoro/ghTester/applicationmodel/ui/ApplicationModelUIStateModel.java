// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.applicationmodel.ui;

/** The state (expanded, selected items) of the project's resource tree view; nothing in the stand-in. */
public interface ApplicationModelUIStateModel {
}
