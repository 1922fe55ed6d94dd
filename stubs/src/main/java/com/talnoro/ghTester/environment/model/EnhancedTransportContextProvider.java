// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.environment.model;

import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagReplacer;
import com.talnoro.utils.throwable.GHException;

/** A transport whose contexts the host creates for an environment of a project. */
public interface EnhancedTransportContextProvider {
    TransportContext createEnhancedTransportContext(TransportContext.Mode mode, Environment environment, Project project, TagReplacer tagReplacer, int stubWorkerCount) throws GHException;
}
