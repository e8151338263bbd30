/*
 * Builds the CORS route handler at run-time start from the HTTP configuration held in
 * Config.HttpConfiguration_2 and stores it under "proxykey34" for router finalization.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[1] = Config.HttpConfiguration_2;
        // The recorder goes in slot 0 and the HTTP configuration in slot 1; nothing is read from
        // the startup context.
        context[0] = new CORSRecorder();
        // finalizeRouter wraps "proxykey34" in the filter of priority 300.
        startupContext.putValue("proxykey34", ((CORSRecorder) context[0]).corsHandler(((io.quarkus.vertx.http.runtime.HttpConfiguration) context[1])));
    }
}
