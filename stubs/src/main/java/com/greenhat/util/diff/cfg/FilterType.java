// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff.cfg;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterType {
    public static final FilterType EQUAL = new FilterType();
    public static final FilterType NOT_EQUAL = new FilterType();
}
