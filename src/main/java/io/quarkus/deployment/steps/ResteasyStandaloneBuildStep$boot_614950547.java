/*
 * Creates the Vert.x request handler for standalone RESTEasy and then starts the recorder.
 * vertxRequestHandler gets the Supplier under proxykey26, the BeanContainer under proxykey76, the
 * Executor under proxykey24 and the HTTP configuration, and its result is stored under proxykey88.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot_614950547
        implements
        StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {

        objects[1] = Config.HttpConfiguration_2;
        objects[0] = new ResteasyStandaloneRecorder();
        // The handler is stored before start is called on the same recorder instance, so start
        // runs only once the handler exists. start receives the ShutdownContext, kept under its
        // class name as key, and the flag false.
        startupContext.putValue("proxykey88",
                ((ResteasyStandaloneRecorder) objects[0]).vertxRequestHandler(
                        ((Supplier) startupContext.getValue("proxykey26")),
                        ((BeanContainer) startupContext.getValue("proxykey76")),
                        ((Executor) startupContext.getValue("proxykey24")),
                        ((HttpConfiguration) objects[1])));
        ((ResteasyStandaloneRecorder) objects[0]).start(
                ((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")),
                false);
    }

}
