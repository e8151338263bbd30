/*
 * Turns the raw ArC container stored under "proxykey75" into a bean container, handing it the
 * listeners that earlier static-init tasks stored, and publishes the result under "proxykey76" for
 * the startup-event task. The keys are read when deploy_0 runs, so this task must follow
 * initializeContainer and both listener tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;

public class ArcProcessor$notifyBeanContainerListeners
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.notifyBeanContainerListeners");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The listeners are the Infinispan client's ("proxykey56") and the HTTP permissions' ("proxykey74").
        context[1] = new java.util.ArrayList();
        ((java.util.List) context[1]).add(startupContext.getValue("proxykey56"));
        ((java.util.List) context[1]).add(startupContext.getValue("proxykey74"));
        context[0] = new ArcRecorder();
        try {
            // ApplicationImpl runs this after the Infinispan client task and initPermissions, so
            // both listener keys are already set here.
            startupContext.putValue("proxykey76", ((ArcRecorder) context[0]).initBeanContainer(((ArcContainer) startupContext.getValue("proxykey75")), ((java.util.List) context[1])));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
