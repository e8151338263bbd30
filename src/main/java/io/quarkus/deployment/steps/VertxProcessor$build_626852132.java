/*
 * Configures the Vert.x recorder with the supplier from "proxykey26", two new empty maps and the
 * shutdown context in NORMAL launch mode. It then stores the result of forceStart under
 * "proxykey71".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;

import java.util.function.Supplier;

public class VertxProcessor$build_626852132
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The two HashMaps in slots 1 and 3 are distinct objects, each aliased by the following
        // slot and passed as separate Map arguments.
        context[1] = new java.util.HashMap();
        context[2] = context[1];
        context[3] = new java.util.HashMap();
        context[4] = context[3];
        context[0] = new io.quarkus.vertx.runtime.VertxRecorder();
        ((io.quarkus.vertx.runtime.VertxRecorder)context[0]).configureVertx(((Supplier)startupContext.getValue("proxykey26")), ((java.util.Map)context[2]), io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), ((ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext")), ((java.util.Map)context[4]));
        startupContext.putValue("proxykey71", ((io.quarkus.vertx.runtime.VertxRecorder)context[0]).forceStart(((Supplier)startupContext.getValue("proxykey26"))));
    }
}
