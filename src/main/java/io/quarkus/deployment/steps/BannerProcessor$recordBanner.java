/*
 * Loads the banner text from the class path at run-time start and stores a banner supplier under
 * "proxykey41", built from that text and the banner run-time configuration. deploy_0 keeps the
 * recorder, the text and the config in slots 0, 1 and 2 of its scratch array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class BannerProcessor$recordBanner
implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BannerProcessor.recordBanner");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The banner text is the resource banner.txt; the logging task reads "proxykey41".
        try (InputStream in = getClass().getResourceAsStream("/banner.txt")) {
            context[1] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable banner stops the run-time start with an unchecked exception.
            throw new UncheckedIOException(e);
        }
        context[2] = Config.BannerRuntimeConfig;
        context[0] = new BannerRecorder();
        startupContext.putValue("proxykey41", ((BannerRecorder) context[0]).provideBannerSupplier(((String) context[1]), ((io.quarkus.runtime.BannerRuntimeConfig) context[2])));
    }
}
