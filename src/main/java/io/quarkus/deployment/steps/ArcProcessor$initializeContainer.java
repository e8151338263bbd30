/*
 * Creates the ArC bean container at static init and stores it in the startup context under
 * "proxykey75". deploy labels the step and gives deploy_0 a one-slot array that holds the
 * recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;

public class ArcProcessor$initializeContainer
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new ArcRecorder();
        try {
            // The container is read back from "proxykey75" by notifyBeanContainerListeners.
            startupContext.putValue("proxykey75", ((ArcRecorder) context[0]).getContainer(((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"))));
        } catch (Exception e) {
            // Any failure while creating the container becomes unchecked, so it stops the rest of
            // the static-init tasks that ApplicationImpl runs through deployAll.
            throw new RuntimeException(e);
        }
    }
}
