// Stand-in for the host program, which cannot be had here.
package com.talnoro.config;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigSerializable {
    void restoreState(com.talnoro.config.Config p0);
    void saveState(com.talnoro.config.Config p0);
}
