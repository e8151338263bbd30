/*
 * Runs OIDC setup by passing the OidcConfig from Config and the Supplier stored under proxykey26
 * to OidcRecorder.setup, then stores the result under proxykey46.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup_1552895091
        implements
        StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OidcBuildStep.setup");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {

        objects[1] = Config.OidcConfig;
        objects[0] = new OidcRecorder();
        // proxykey26 must be set by a task that runs earlier. Its value is cast to Supplier, so a
        // value of another type fails here with ClassCastException.
        startupContext.putValue("proxykey46", ((OidcRecorder) objects[0]).setup(
                ((OidcConfig) objects[1]), ((Supplier) startupContext.getValue("proxykey26"))));
    }

}
