/*
 * Finishes HTTP routing by building a graceful-shutdown handler and wrapping three handlers
 * already stored in the StartupContext into prioritized filters. These go to
 * VertxHttpRecorder.finalizeRouter together with the router from "proxykey109", the Vert.x
 * supplier from "proxykey26" and several generated configs. Because it reads keys that the
 * initializeRouter and core build steps write, those steps must have run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;

import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter749274288
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // Twelve slots cover indices 0 to 11; several pairs of slots alias one object rather than
        // holding copies.
        deploy_0(startupContext, new Object[12]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
        // The handler is stored under "proxykey111" before use, so the finalizeRouter call at the
        // end can read it back from the context as its GracefulShutdownFilter argument.
        startupContext.putValue("proxykey111", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).createGracefulShutdownHandler());
        context[7] = new java.util.ArrayList();
        // Each SimpleFilter pairs a handler looked up by key with a fixed priority: 300 for
        // "proxykey34", 200 for "proxykey48" and 100 for "proxykey50". The list receives them in
        // that descending order.
        context[1] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)context[1]).setHandler(((io.vertx.core.Handler)startupContext.getValue("proxykey34")));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)context[1]).setPriority(300);
        context[2] = context[1];
        context[3] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)context[3]).setHandler(((io.vertx.core.Handler)startupContext.getValue("proxykey48")));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)context[3]).setPriority(200);
        context[4] = context[3];
        context[5] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)context[5]).setHandler(((io.vertx.core.Handler)startupContext.getValue("proxykey50")));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)context[5]).setPriority(100);
        context[6] = context[5];
        ((java.util.List)context[7]).add(context[2]);
        ((java.util.List)context[7]).add(context[4]);
        ((java.util.List)context[7]).add(context[6]);
        context[8] = context[7];
        context[9] = Config.LiveReloadConfig;
        context[10] = Config.HttpConfiguration_2;
        // The call below passes the root path "/", NORMAL launch mode, false and null as fixed
        // arguments alongside the context and config values.
        context[11] = Config.ShutdownConfig;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).finalizeRouter(((BeanContainer)startupContext.getValue("proxykey76")), ((Consumer)startupContext.getValue("proxykey80")), ((java.util.List)context[8]), ((Supplier)startupContext.getValue("proxykey26")), ((io.quarkus.runtime.LiveReloadConfig)context[9]), ((RuntimeValue)startupContext.getValue("proxykey109")), "/", io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), false, null, ((io.quarkus.vertx.http.runtime.HttpConfiguration)context[10]), ((GracefulShutdownFilter)startupContext.getValue("proxykey111")), ((io.quarkus.runtime.shutdown.ShutdownConfig)context[11]), ((Executor)startupContext.getValue("proxykey24")));
    }
}
