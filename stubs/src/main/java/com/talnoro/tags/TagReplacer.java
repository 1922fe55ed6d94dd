// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

public interface TagReplacer {
    /** The text with each %%NAME%% tag replaced by its value. */
    String processTaggedString(String text);
}
