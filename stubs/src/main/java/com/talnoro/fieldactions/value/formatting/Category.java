// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

/** What kind of value a format reads and writes. */
public interface Category {
}
