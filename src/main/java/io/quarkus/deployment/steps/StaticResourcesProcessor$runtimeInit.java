/*
 * Calls start on a new static resources recorder at run-time start and stores the result under
 * "proxykey80". It reads no startup-context key, and ApplicationImpl runs it before the router is
 * built.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

public class StaticResourcesProcessor$runtimeInit
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new StaticResourcesRecorder();
        // finalizeRouter hands the router's default route to "proxykey80".
        startupContext.putValue("proxykey80", ((StaticResourcesRecorder) context[0]).start());
    }
}
