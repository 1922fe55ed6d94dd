// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime.logging;

public enum LogType {
    Action
}
