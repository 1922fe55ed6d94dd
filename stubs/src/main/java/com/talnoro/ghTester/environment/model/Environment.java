// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.environment.model;

/** The environment a run is in; the example host has one, on the local machine. */
public interface Environment {
}
