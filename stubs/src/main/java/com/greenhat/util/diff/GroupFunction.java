// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupFunction {
    public static final GroupFunction SUM = new GroupFunction();
}
