/*
 * Sets up context propagation around the ExecutorService stored under proxykey24. configureRuntime
 * receives that executor first, then initializeManagedExecutor is given it too, and the result is
 * stored under proxykey39.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1986214403
        implements
        StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {

        objects[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) objects[0]).configureRuntime(
                ((ExecutorService) startupContext.getValue("proxykey24")));
        // Runs after configureRuntime on the same recorder instance. proxykey24 is read again from
        // the context rather than kept in a slot, so it must still be present.
        startupContext.putValue("proxykey39",
                ((SmallRyeContextPropagationRecorder) objects[0]).initializeManagedExecutor(
                        ((ExecutorService) startupContext.getValue("proxykey24"))));
    }

}
