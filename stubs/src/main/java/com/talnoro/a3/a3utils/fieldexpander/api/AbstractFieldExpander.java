// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractFieldExpander implements com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander {
    public AbstractFieldExpander() {
    }

    public static class Result {
    }
}
