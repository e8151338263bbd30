/*
 * Registers the shutdown listeners with the shutdown recorder at run-time start, along with the
 * shutdown config. The list holds a new readiness listener and the value stored under
 * "proxykey111". That key is read here, so ApplicationImpl places this task after router
 * finalization.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

public class ShutdownListenerBuildStep$setupShutdown
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // Readiness goes DOWN first, then the graceful shutdown filter ("proxykey111") refuses requests.
        context[1] = new java.util.ArrayList();
        ((java.util.List) context[1]).add(new ShutdownReadinessListener());
        ((java.util.List) context[1]).add(startupContext.getValue("proxykey111"));
        // Slot 2 holds the shutdown config root, which is filled from the run-time config.
        context[2] = Config.ShutdownConfig;
        context[0] = new ShutdownRecorder();
        ((ShutdownRecorder) context[0]).setListeners(((java.util.List) context[1]), ((io.quarkus.runtime.shutdown.ShutdownConfig) context[2]));
    }
}
