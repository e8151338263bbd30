/*
 * Creates the Vert.x core recorder and has it configure a Vert.x instance from the generated
 * VertxConfiguration in NORMAL launch mode. It publishes the result and two suppliers into the
 * shared StartupContext under proxy keys. Later tasks read "proxykey26", so this step has to run
 * before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;

public class VertxCoreProcessor$build_956362597
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        // The four slots, indices 0 to 3, hold the recorder, the configuration and one empty list
        // that is referenced twice.
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[1] = Config.VertxConfiguration;
        context[2] = new java.util.ArrayList();
        context[3] = context[2];
        context[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        startupContext.putValue("proxykey26", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)context[0]).configureVertx(((io.quarkus.vertx.core.runtime.config.VertxConfiguration)context[1]), io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), ((ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext")), ((java.util.List)context[3])));
        startupContext.putValue("proxykey29", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)context[0]).mainSupplier());
        startupContext.putValue("proxykey30", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)context[0]).bossSupplier());
    }
}
