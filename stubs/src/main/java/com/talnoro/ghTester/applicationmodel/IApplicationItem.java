// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.applicationmodel;

/** A resource of the project as the application model lists it. */
public interface IApplicationItem {
    String getID();

    String getName();

    String getType();
}
