/*
 * Prepares RESTEasy injection by building a one-element list holding a ClientProxyUnwrapper. That
 * list and the BeanContainer stored under proxykey76 go to ResteasyInjectorFactoryRecorder.setup,
 * and its result is stored under proxykey85.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.arc.runtime.ClientProxyUnwrapper;
import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ResteasyCommonProcessor$setupResteasyInjection_1799175235
        implements
        StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {

        objects[3] = new ArrayList<>();
        objects[1] = new ClientProxyUnwrapper();
        objects[2] = objects[1];
        ((Collection) objects[3]).add(objects[2]);
        // Slots 3 and 4 are the same list, which by now holds only the unwrapper from slot 2, so
        // setup receives a list of exactly one element. proxykey76 must already be stored.
        objects[4] = objects[3];
        objects[0] = new ResteasyInjectorFactoryRecorder();
        startupContext.putValue("proxykey85", ((ResteasyInjectorFactoryRecorder) objects[0]).setup(
                ((BeanContainer) startupContext.getValue("proxykey76")),
                ((List) objects[4])));
    }

}
