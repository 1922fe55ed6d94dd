// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import com.talnoro.ghTester.environment.model.Environment;

/** The project's environments; the current one gives the tag values. */
public interface EnvironmentRegistry {
    Environment getEnvironment();
}
