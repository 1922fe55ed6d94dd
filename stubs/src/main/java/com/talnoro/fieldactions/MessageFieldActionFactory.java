// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageFieldActionFactory {
    public static com.talnoro.fieldactions.FieldAction getFieldActionInstance(com.talnoro.config.Config p0) {
        return null;
    }
}
