package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;

public class SyntheticBeansProcessor$initStatic
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // No synthetic bean is known at static init; the run-time ones are added by initRuntime.
        context[1] = new java.util.HashMap();
        context[0] = new ArcRecorder();
        ((ArcRecorder) context[0]).initStaticSupplierBeans(((java.util.Map) context[1]));
    }
}
