/*
 * Starts the HTTP server by calling VertxHttpRecorder.startServer with the Vert.x supplier from
 * "proxykey26", the shutdown context, the generated HTTP build-time and runtime configs and fixed
 * flags. It therefore needs the core build step to have stored that key first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket_2064782366
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // Any Throwable from the lookups or startServer, checked ones included, leaves deploy_0
        // through sneakyThrow unchanged rather than wrapped.
        try {
            context[1] = Config.HttpBuildTimeConfig;
            context[2] = Config.HttpConfiguration_2;
            context[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
            ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).startServer(((Supplier)startupContext.getValue("proxykey26")), ((ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext")), ((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)context[1]), ((io.quarkus.vertx.http.runtime.HttpConfiguration)context[2]), io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), false, true, ((Supplier)startupContext.getValue("proxykey36")), "");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable propagates; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
