/*
 * Builds a map from policy name to HTTP security policy supplier at static init. It hands that
 * map, with the build-time HTTP config, to the security recorder, and stores the resulting bean
 * container listener under "proxykey74".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.PolicyConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.RolesAllowedHttpSecurityPolicy;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class HttpSecurityProcessor$initPermissions
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.initPermissions");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The built-in policies, then one roles-allowed policy per quarkus.http.auth.policy.<name>.
        Map<String, Supplier<HttpSecurityPolicy>> policies = new HashMap<>();
        policies.put("deny", DenySecurityPolicy::new);
        policies.put("permit", PermitSecurityPolicy::new);
        policies.put("authenticated", AuthenticatedHttpSecurityPolicy::new);
        // A configured policy with the same name as a built-in one, for example "deny", replaces
        // the built-in entry, because put overwrites the existing key.
        for (Map.Entry<String, PolicyConfig> e : Config.HttpBuildTimeConfig.auth.rolePolicy.entrySet()) {
            RolesAllowedHttpSecurityPolicy policy = new RolesAllowedHttpSecurityPolicy(e.getValue().rolesAllowed);
            // Each configured supplier returns the same policy instance, built once on the line
            // above, while the built-in suppliers create a new instance on every call.
            policies.put(e.getKey(), () -> policy);
        }
        context[1] = policies;
        context[0] = new HttpSecurityRecorder();
        // The listener is handed to the bean container by notifyBeanContainerListeners.
        startupContext.putValue("proxykey74", ((HttpSecurityRecorder) context[0]).initPermissions(Config.HttpBuildTimeConfig, ((Map) context[1])));
    }
}
