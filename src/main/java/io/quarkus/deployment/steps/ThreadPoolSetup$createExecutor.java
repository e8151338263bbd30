/*
 * Creates the worker thread pool first thing at run-time start, from the thread pool config, in
 * NORMAL launch mode, and passes the shutdown context to the recorder. The executor is stored
 * under "proxykey24" and then read back from that key for ArC.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ExecutorService;

public class ThreadPoolSetup$createExecutor
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[1] = Config.ThreadPoolConfig;
        context[0] = new ExecutorRecorder();
        // The worker pool is stored under "proxykey24" and also becomes ArC's executor.
        startupContext.putValue("proxykey24", ((ExecutorRecorder) context[0]).setupRunTime(((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")), ((io.quarkus.runtime.ThreadPoolConfig) context[1]), io.quarkus.runtime.LaunchMode.valueOf("NORMAL")));
        // A second recorder goes in slot 2. The put above must come first, because initExecutor
        // reads the key back from the context.
        context[2] = new ArcRecorder();
        ((ArcRecorder) context[2]).initExecutor(((ExecutorService) startupContext.getValue("proxykey24")));
    }
}
