// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.io;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a task with the standard output and error streams caught. */
public class OutputRedirector {
    private final ByteArrayOutputStream m_out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream m_err = new ByteArrayOutputStream();

    public OutputRedirector() {
    }
    public void doRedirect(Runnable task) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        System.setOut(new PrintStream(m_out, true));
        System.setErr(new PrintStream(m_err, true));
        try {
            task.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }
    public String getErrorStreamContent() {
        return m_err.toString();
    }
    public String getOutStreamContent() {
        return m_out.toString();
    }
}
