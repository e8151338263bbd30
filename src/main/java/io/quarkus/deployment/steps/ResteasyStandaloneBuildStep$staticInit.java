/*
 * Prepares a RESTEasy deployment at static init with Quarkus's injector factory class set by name.
 * It passes the deployment, with the root path "/", to the standalone recorder and stores nothing
 * in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.StartupContext;

import org.jboss.resteasy.core.ResteasyDeploymentImpl;
import org.jboss.resteasy.spi.ResteasyDeployment;

public class ResteasyStandaloneBuildStep$staticInit
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The deployment injects through ArC, so setupResteasyInjection must have run before.
        context[1] = new ResteasyDeploymentImpl();
        ((ResteasyDeployment) context[1]).setInjectorFactoryClass(QuarkusInjectorFactory.class.getName());
        // The recorder sits in slot 0 and the deployment in slot 1 of the two-slot array that
        // deploy allocates.
        context[0] = new ResteasyStandaloneRecorder();
        ((ResteasyStandaloneRecorder) context[0]).staticInit(((ResteasyDeployment) context[1]), "/");
    }
}
