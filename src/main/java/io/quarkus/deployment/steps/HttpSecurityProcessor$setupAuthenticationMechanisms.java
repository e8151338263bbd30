/*
 * At run-time start, creates the two HTTP security route handlers, one that runs authentication
 * and one that checks permissions, and stores them under "proxykey48" and "proxykey50" for router
 * setup. Whether authentication is proactive follows the build-time auth.proactive flag.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$setupAuthenticationMechanisms
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // One recorder instance serves both handlers.
        context[0] = new HttpSecurityRecorder();
        // finalizeRouter wraps "proxykey48" (authentication) and "proxykey50" (permission checks)
        // in the filters of priority 200 and 100.
        startupContext.putValue("proxykey48", ((HttpSecurityRecorder) context[0]).authenticationMechanismHandler(Config.HttpBuildTimeConfig.auth.proactive));
        startupContext.putValue("proxykey50", ((HttpSecurityRecorder) context[0]).permissionCheckHandler());
    }
}
