/*
 * Runs the application's startup tasks against one shared StartupContext. The static block
 * prepares logging, launch mode and config, then deploys the static-init tasks. doStart deploys
 * the run-time tasks and prints the startup time, and doStop closes the context. Tasks pass values
 * to one another only through that context's keys, so each list is ordered by those dependencies.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;

/**
 * The application class the Quarkus build would generate: static init runs the static-init tasks,
 * {@link #doStart} the run-time ones, in the order the build steps depend on each other.
 */
public class ApplicationImpl extends Application {

    /**
     * Shared by every task of both phases; it is created once in the static block before any
     * deployAll call, and doStop closes it.
     */
    static StartupContext STARTUP_CONTEXT;

    static {
        // Set before anything can touch java.util.logging, so the JDK picks the JBoss log manager.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Timing.staticInitStarted();
        ProfileManager.setLaunchMode(LaunchMode.NORMAL);
        // Config has to be ready before any static-init task reads a Config field.
        Config.ensureInitialized();
        STARTUP_CONTEXT = new StartupContext();
        // The container is built before the listener tasks run, and notifyBeanContainerListeners
        // comes after the two tasks that store "proxykey56" and "proxykey74".
        deployAll(new SmallRyeContextPropagationProcessor$buildStatic(),
                new ArcProcessor$initializeContainer(),
                new SyntheticBeansProcessor$initStatic(),
                new InfinispanClientProcessor$build_708837760(),
                new HttpSecurityProcessor$initPermissions(),
                new ArcProcessor$notifyBeanContainerListeners(),
                new SecurityProcessor$gatherSecurityChecks_364299317(),
                new ResteasyCommonProcessor$setupResteasyInjection_1799175235(),
                new ResteasyStandaloneBuildStep$staticInit(),
                new StaticResourcesProcessor$staticInit());
    }

    @Override
    protected void doStart(String[] args) {
        STARTUP_CONTEXT.setCommandLineArguments(args);
        // The run-time config is read before the run-time tasks that take Config fields such as
        // ThreadPoolConfig.
        Config.readConfig();
        deployAll(new ThreadPoolSetup$createExecutor(),
                new BannerProcessor$recordBanner(),
                new LoggingResourceProcessor$setupLoggingRuntimeInit2028700189(),
                new SmallRyeContextPropagationProcessor$build1986214403(),
                new VertxCoreProcessor$build_956362597(),
                new VertxCoreProcessor$eventLoopCount(),
                new VertxProcessor$build_626852132(),
                new OidcBuildStep$setup_1552895091(),
                new SyntheticBeansProcessor$initRuntime(),
                new VertxHttpProcessor$cors(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms(),
                new StaticResourcesProcessor$runtimeInit(),
                new SwaggerUiProcessor$registerSwaggerUiHandler(),
                new ResteasyStandaloneBuildStep$boot_614950547(),
                new VertxHttpProcessor$initializeRouter304369008(),
                new VertxHttpProcessor$finalizeRouter749274288(),
                new ShutdownListenerBuildStep$setupShutdown(),
                new VertxHttpProcessor$openSocket_2064782366(),
                new LifecycleEventsBuildStep$startupEvent());
        // Reports the startup time with the application name, the version strings, the feature
        // list and the active profile.
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "1.10.5.Final",
                "cdi, infinispan-client, oidc, resteasy, security, smallrye-context-propagation, smallrye-health, "
                        + "smallrye-openapi, swagger-ui, vertx",
                ProfileManager.getActiveProfile(), false);
    }

    private static void deployAll(StartupTask... tasks) {
        for (StartupTask task : tasks) {
            // Tasks run one after another on the caller's thread, and an exception from one task
            // stops the rest.
            task.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "job-service";
    }
}
