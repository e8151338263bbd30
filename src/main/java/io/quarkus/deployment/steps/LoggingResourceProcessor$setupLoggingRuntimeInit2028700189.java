/*
 * Initializes logging from the runtime LogConfig. It calls LoggingSetupRecorder.initializeLogging
 * with three new empty lists and the RuntimeValue stored earlier under proxykey41, which must
 * already be in the StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit2028700189
        implements
        StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        // Eight slots cover indices 0 to 7 used in deploy_0.
        deploy_0(startupContext, new Object[8]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {

        objects[1] = Config.LogConfig;
        // Three separate ArrayLists are each copied into the following slot and become the three
        // list arguments. None gets an entry here, so the recorder receives them empty.
        objects[2] = new ArrayList<>();
        objects[3] = objects[2];
        objects[4] = new ArrayList<>();
        objects[5] = objects[4];
        objects[6] = new ArrayList<>();
        objects[7] = objects[6];
        objects[0] = new LoggingSetupRecorder();
        ((LoggingSetupRecorder) objects[0]).initializeLogging(
                ((LogConfig) objects[1]),
                ((List) objects[3]),
                ((List) objects[5]),
                ((List) objects[7]),
                ((RuntimeValue) startupContext.getValue("proxykey41")));
    }

}
