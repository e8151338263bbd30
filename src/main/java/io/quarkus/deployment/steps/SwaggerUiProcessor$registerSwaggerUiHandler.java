package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;

public class SwaggerUiProcessor$registerSwaggerUiHandler
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[1] = Config.SwaggerUiRuntimeConfig;
        context[0] = new SwaggerUiRecorder();
        // The files are the ones the bean generator writes into the jar under META-INF/swagger-ui-files;
        // initializeRouter routes /swagger-ui and /swagger-ui/* to "proxykey107".
        startupContext.putValue("proxykey107", ((SwaggerUiRecorder) context[0]).handler("META-INF/swagger-ui-files", "/swagger-ui", ((io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig) context[1])));
    }
}
