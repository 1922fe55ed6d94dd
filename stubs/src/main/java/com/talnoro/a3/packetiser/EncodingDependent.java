// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

/** A packetiser whose tokens are text in an encoding. */
public interface EncodingDependent {
    void setEncoding(String encoding);
}
