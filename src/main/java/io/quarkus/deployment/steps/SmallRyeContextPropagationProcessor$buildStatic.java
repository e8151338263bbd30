/*
 * Gathers the context propagation plugins at static init and hands them to the recorder, with
 * thread context providers in slot 1 and context manager extensions in slot 2. ApplicationImpl
 * runs it first, before the bean container exists.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

public class SmallRyeContextPropagationProcessor$buildStatic
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The providers and extensions are the ones named by the service files on the class path.
        context[1] = new ArrayList();
        // ServiceLoader.load(Class) searches with the thread context class loader. If no service
        // file is found, the list stays empty and the recorder receives an empty list.
        ServiceLoader.load(ThreadContextProvider.class).forEach(((List) context[1])::add);
        context[2] = new ArrayList();
        ServiceLoader.load(ContextManagerExtension.class).forEach(((List) context[2])::add);
        context[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) context[0]).configureStaticInit(((List) context[1]), ((List) context[2]));
    }
}
