/*
 * Creates the HTTP router from the Vert.x supplier at "proxykey26", stores it under "proxykey109",
 * and then registers a fixed sequence of routes on it through VertxHttpRecorder.addRoute. Each
 * route pairs a BasicRoute path with a handler. The OpenAPI and health handlers are constructed
 * here and registered as BLOCKING. The root and swagger-ui routes reuse handlers already in the
 * context under "proxykey88" and "proxykey107" and are registered as NORMAL. Every addRoute call
 * reads the router back from "proxykey109", so the putValue must come first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.vertx.core.Handler;

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter304369008
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // The slots are laid out as the recorder, then five groups of four slots (route, alias,
        // handler, alias), then four groups of two slots for routes that reuse stored handlers.
        // That gives 1 + 5×4 + 4×2 = 29.
        deploy_0(startupContext, new Object[29]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
        // The router must be in the context before any addRoute call below, since each call looks
        // it up again by this key; finalizeRouter also reads it from here.
        startupContext.putValue("proxykey109", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).initializeRouter(((Supplier)startupContext.getValue("proxykey26"))));
        context[1] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[1]).setPath("/swagger");
        context[2] = context[1];
        context[3] = new io.quarkus.smallrye.openapi.runtime.OpenApiHandler();
        // The next call registers "/swagger" with the OpenAPI handler as BLOCKING;
        // HandlerType.valueOf throws IllegalArgumentException if the name matches no constant.
        context[4] = context[3];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[2]), ((io.vertx.core.Handler)context[4]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        context[5] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[5]).setPath("/health");
        context[6] = context[5];
        // The four health paths follow the same pattern, each with its own new handler instance
        // and BLOCKING type.
        context[7] = new io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler();
        context[8] = context[7];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[6]), ((io.vertx.core.Handler)context[8]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        context[9] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[9]).setPath("/health/live");
        context[10] = context[9];
        context[11] = new io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler();
        context[12] = context[11];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[10]), ((io.vertx.core.Handler)context[12]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        context[13] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[13]).setPath("/health/ready");
        context[14] = context[13];
        context[15] = new io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler();
        context[16] = context[15];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[14]), ((io.vertx.core.Handler)context[16]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        context[17] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[17]).setPath("/health/group");
        context[18] = context[17];
        context[19] = new io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler();
        context[20] = context[19];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[18]), ((io.vertx.core.Handler)context[20]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        context[21] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[21]).setPath("/");
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[21]).setOrder(10001);
        context[22] = context[21];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[22]), ((Handler)startupContext.getValue("proxykey88")), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        context[23] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[23]).setPath("/*");
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[23]).setOrder(10001);
        context[24] = context[23];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[24]), ((Handler)startupContext.getValue("proxykey88")), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        context[25] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[25]).setPath("/swagger-ui");
        context[26] = context[25];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[26]), ((Handler)startupContext.getValue("proxykey107")), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        context[27] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)context[27]).setPath("/swagger-ui/*");
        context[28] = context[27];
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)context[0]).addRoute(((RuntimeValue)startupContext.getValue("proxykey109")), ((java.util.function.Function)context[28]), ((Handler)startupContext.getValue("proxykey107")), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
    }
}
