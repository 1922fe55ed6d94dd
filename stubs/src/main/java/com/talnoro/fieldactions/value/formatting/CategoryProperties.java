// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

/** The category a format has; null when it has none. */
public interface CategoryProperties {
    Category getCategory();
}
