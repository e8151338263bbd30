package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;

public class SyntheticBeansProcessor$initRuntime
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The synthetic beans made by the bean generator look their suppliers up under these keys:
        // Vert.x, the main and boss event loops, the managed executor and the OIDC tenant configuration.
        context[1] = new java.util.HashMap();
        for (String key : new String[] { "proxykey26", "proxykey29", "proxykey30", "proxykey39", "proxykey46" }) {
            ((java.util.Map) context[1]).put(key, startupContext.getValue(key));
        }
        context[0] = new ArcRecorder();
        ((ArcRecorder) context[0]).initRuntimeSupplierBeans(((java.util.Map) context[1]));
    }
}
