/*
 * Every test class names this extension, and beforeAll does the setup only on its first call. The
 * static fields then carry the HTTP port, key pair and running servers to the test helpers. close
 * stops the application first, then the Hot Rod server, then its cache manager.
 */
package job.service;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.infinispan.configuration.cache.ConfigurationBuilder;
import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import io.quarkus.runner.ApplicationImpl;
import io.quarkus.runtime.Application;

/**
 * Starts, once for the whole suite, an embedded Hot Rod server and then the service in-process,
 * configured through system properties; both are stopped when the suite ends.
 */
public class RunningService implements BeforeAllCallback, ExtensionContext.Store.CloseableResource {

    /**
     * Made once per JVM: the public half becomes the OIDC public key, and SecurityTest signs
     * tokens with the private half.
     */
    static final KeyPair KEYS = keyPair();
    /**
     * One client for all requests; its default policy does not follow redirects.
     */
    static final HttpClient CLIENT = HttpClient.newHttpClient();
    static int port;
    static Application application;
    static DefaultCacheManager cacheManager;
    static HotRodServer hotRod;

    @Override
    public void beforeAll(ExtensionContext context) throws Exception {
        // Static state survives between test classes, so later classes reuse the running service.
        if (application != null) {
            return;
        }
        // The GLOBAL store of the root context is closed when the whole run ends, so JUnit calls
        // close once at that point.
        context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).put(RunningService.class, this);
        cacheManager = new DefaultCacheManager(new GlobalConfigurationBuilder().nonClusteredDefault().build());
        // Created before the server starts, so the client can store its schemas in this cache.
        cacheManager.defineConfiguration("___protobuf_metadata", new ConfigurationBuilder().build());
        int hotRodPort = freePort();
        hotRod = new HotRodServer();
        hotRod.start(new HotRodServerConfigurationBuilder().host("127.0.0.1").port(hotRodPort).build(), cacheManager);
        port = freePort();
        // Every property is set before the application is created, so Config reads them when it
        // starts.
        System.setProperty("quarkus.http.port", String.valueOf(port));
        System.setProperty("quarkus.infinispan-client.server-list", "127.0.0.1:" + hotRodPort);
        System.setProperty("quarkus.oidc.tenant-enabled", "true");
        System.setProperty("quarkus.oidc.client-id", "job-service");
        System.setProperty("quarkus.oidc.public-key",
                Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()));
        System.setProperty("quarkus.oidc.token.lifespan-grace", "30");
        // The category name is quoted because it contains a dot.
        System.setProperty("quarkus.log.category.\"io.vertx\".level", "WARN");
        System.setProperty("quarkus.http.auth.permission.jobs.paths", "/jobs/*");
        System.setProperty("quarkus.http.auth.permission.jobs.policy", "authenticated");
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    @Override
    public void close() {
        application.stop();
        hotRod.stop();
        cacheManager.stop();
    }

    static HttpResponse<String> send(HttpRequest.Builder request) throws IOException, InterruptedException {
        // Reads the whole body as a String.
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    static HttpRequest.Builder request(String path) {
        // Only valid after beforeAll has set port.
        return HttpRequest.newBuilder(URI.create("http://localhost:" + port + path));
    }

    static int freePort() throws IOException {
        // Port 0 asks the operating system for a free port; the socket is closed before the number
        // is returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // Generates a 2048-bit RSA key pair.
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            // Checked exceptions are wrapped so the method can initialize the static field.
            throw new IllegalStateException(e);
        }
    }
}
