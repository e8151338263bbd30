/*
 * Computes the number of Vert.x event-loop threads from the Vert.x configuration and stores it
 * under "proxykey36". It then registers the Vert.x recorder's detector with the blocking operation
 * recorder. The four slots hold the Vert.x recorder, the config, the one-element detector list and
 * the blocking recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$eventLoopCount
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[1] = Config.VertxConfiguration;
        context[0] = new VertxCoreRecorder();
        // openSocket reads the event-loop count from "proxykey36".
        startupContext.putValue("proxykey36", ((VertxCoreRecorder) context[0]).calculateEventLoopThreads(((io.quarkus.vertx.core.runtime.config.VertxConfiguration) context[1])));
        // List.of gives an immutable one-element list and rejects a null element.
        context[2] = java.util.List.of(((VertxCoreRecorder) context[0]).detector());
        context[3] = new BlockingOperationRecorder();
        ((BlockingOperationRecorder) context[3]).control(((java.util.List) context[2]));
    }
}
