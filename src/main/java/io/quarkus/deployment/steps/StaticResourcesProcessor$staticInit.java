/*
 * Gives the static resources recorder its set of known resource paths at static init. The set is
 * empty and is kept in slot 1 of the array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

public class StaticResourcesProcessor$staticInit
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("StaticResourcesProcessor.staticInit");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The service ships no files under META-INF/resources, so no path is known.
        context[1] = new java.util.HashSet();
        // No startup-context key is written, so the recorder call is the task's whole effect.
        context[0] = new StaticResourcesRecorder();
        ((StaticResourcesRecorder) context[0]).staticInit(((java.util.Set) context[1]));
    }
}
