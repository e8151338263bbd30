/*
 * Fires the application's lifecycle events through the ArC recorder, using the bean container from
 * "proxykey76" and the shutdown context. ApplicationImpl calls it last, after the socket is
 * opened.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;

public class LifecycleEventsBuildStep$startupEvent
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new ArcRecorder();
        ((ArcRecorder) context[0]).handleLifecycleEvents(((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")), ((BeanContainer) startupContext.getValue("proxykey76")));
    }
}
