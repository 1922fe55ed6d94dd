// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import com.talnoro.lang.Visitor;

public class Projects {
    /**
     * A visitor of chosen file paths that hands them on to the given one. The host makes them
     * relative to the project; the stand-in keeps them absolute, which names the same file.
     */
    public static Visitor<String> relative(Project project, Visitor<String> visitor) {
        return visitor;
    }
}
