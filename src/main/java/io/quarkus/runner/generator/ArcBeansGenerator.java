/*
 * Indexes a fixed set of bean and qualifier classes and feeds that index to ArC's bean processor,
 * with extra synthetic beans and interceptor bindings. Every resource the processor produces is
 * written under the directory given as args[0]. The Swagger UI files are then copied into
 * META-INF/swagger-ui-files under the same directory. The supplier beans read
 * ArcRecorder.supplierMap at run time, so their keys must be the ones
 * SyntheticBeansProcessor$initRuntime copies there.
 */
package io.quarkus.runner.generator;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.inject.Singleton;

import org.jboss.jandex.DotName;
import org.jboss.jandex.IndexView;
import org.jboss.jandex.Indexer;

import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanConfigurator;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.ResourceOutput.Resource;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.gizmo.FieldDescriptor;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.gizmo.ResultHandle;
import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.SecurityCheckStorage;
import io.smallrye.openapi.ui.IndexCreator;
import io.smallrye.openapi.ui.Option;

/**
 * Build-time generator run by Maven after compilation: does what the Quarkus build would do for ArC
 * (bean classes, client proxies, components provider and its service file) and for the Swagger UI
 * files, writing both into the classes directory given as the only argument.
 */
public class ArcBeansGenerator {

    /**
     * Class names of the bean classes to index, each resolved against the class path as a
     * resource; for example, io.quarkus.vertx.runtime.VertxProducer is read from
     * io/quarkus/vertx/runtime/VertxProducer.class.
     */
    static final String[] BEANS = { "io.quarkus.vertx.http.runtime.RouterProducer",
            "io.quarkus.vertx.http.runtime.CurrentVertxRequest", "io.quarkus.vertx.runtime.VertxProducer",
            "io.quarkus.arc.runtime.LifecycleEventRunner", "io.smallrye.config.inject.ConfigProducer",
            "io.smallrye.health.SmallRyeHealthReporter", "io.smallrye.health.AsyncHealthCheckFactory",
            "io.smallrye.health.registry.LivenessHealthRegistry", "io.smallrye.health.registry.ReadinessHealthRegistry",
            "io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService",
            "io.quarkus.infinispan.client.runtime.InfinispanClientProducer",
            "io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.spi.runtime.AuthorizationController",
            "io.quarkus.security.runtime.SecurityIdentityAssociation", "io.quarkus.security.runtime.SecurityIdentityProxy",
            "io.quarkus.security.runtime.X509IdentityProvider", "io.quarkus.security.runtime.interceptor.SecurityHandler",
            "io.quarkus.security.runtime.interceptor.SecurityConstrainer",
            "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
            "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
            "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
            "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
            "io.quarkus.oidc.runtime.DefaultTenantConfigResolver", "io.quarkus.oidc.runtime.OidcAuthenticationMechanism",
            "io.quarkus.oidc.runtime.OidcIdentityProvider", "io.quarkus.oidc.runtime.DefaultTokenStateManager",
            "io.quarkus.oidc.runtime.OidcJsonWebTokenProducer", "io.quarkus.oidc.runtime.OidcTokenCredentialProducer" };

    /**
     * Annotation classes indexed alongside the beans, so the processor can see the qualifiers and
     * bindings used on injection points and on the synthetic beans, such as MainEventLoopGroup.
     */
    static final String[] QUALIFIERS = { "org.eclipse.microprofile.config.inject.ConfigProperty",
            "org.eclipse.microprofile.health.Health", "org.eclipse.microprofile.health.Liveness",
            "org.eclipse.microprofile.health.Readiness", "io.smallrye.health.api.Wellness",
            "io.quarkus.infinispan.client.Remote", "io.quarkus.oidc.IdToken", "io.quarkus.netty.MainEventLoopGroup",
            "io.quarkus.netty.BossEventLoopGroup", "javax.annotation.security.RolesAllowed",
            "javax.annotation.security.PermitAll", "javax.annotation.security.DenyAll",
            "io.quarkus.security.Authenticated" };

    /** The security annotations are interceptor bindings; the roles of RolesAllowed do not bind. */
    static final Map<DotName, Set<String>> INTERCEPTOR_BINDINGS = Map.of(
            DotName.createSimple("javax.annotation.security.RolesAllowed"), Set.of("value"),
            DotName.createSimple("javax.annotation.security.PermitAll"), Set.of(),
            DotName.createSimple("javax.annotation.security.DenyAll"), Set.of(),
            DotName.createSimple("io.quarkus.security.Authenticated"), Set.of());

    /**
     * Expects the output classes directory as args[0]; with no argument, the array access throws
     * before anything is written.
     */
    public static void main(String[] args) throws Exception {
        File output = new File(args[0]);
        ClassLoader cl = ArcBeansGenerator.class.getClassLoader();
        Indexer indexer = new Indexer();
        for (String[] names : new String[][] { BEANS, QUALIFIERS }) {
            for (String name : names) {
                // The dotted name becomes a class-file resource path, for example
                // io.quarkus.netty.MainEventLoopGroup becomes
                // io/quarkus/netty/MainEventLoopGroup.class, and the stream is closed after
                // indexing.
                try (InputStream in = cl.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    indexer.index(in);
                }
            }
        }
        // BeanArchives wraps the explicit index together with the class loader and a persistent
        // class index to give the processor its bean archive index.
        IndexView index = BeanArchives.buildBeanArchiveIndex(cl, new BeanArchives.PersistentClassIndex(),
                indexer.complete());
        // The same index serves as both the bean archive index and the application index, and
        // process() sends each resulting resource through writeResource.
        BeanProcessor.builder().setName("JobService").setBeanArchiveIndex(index).setApplicationIndex(index)
                .addBeanRegistrar(ArcBeansGenerator::registerSyntheticBeans)
                .addInterceptorbindingRegistrar(() -> INTERCEPTOR_BINDINGS)
                .setOutput(resource -> writeResource(resource, output)).build().process();
        // The Swagger UI files are written after the bean output, under the path that the Swagger
        // UI handler task passes to its recorder.
        writeSwaggerUi(new File(output, "META-INF/swagger-ui-files"));
    }

    /**
     * Service provider files go under META-INF/services of the output directory, and every other
     * resource is written from the output root itself.
     */
    static void writeResource(Resource resource, File output) throws java.io.IOException {
        resource.writeTo(resource.getType() == Resource.Type.SERVICE_PROVIDER ? new File(output, "META-INF/services")
                : output);
    }

    /** Synthetic beans: each returns a config root or a supplier the startup tasks recorded. */
    static void registerSyntheticBeans(BeanRegistrar.RegistrationContext context) {
        // The Infinispan client run-time config becomes an unremovable singleton whose creator
        // returns the static Config.InfinispanClientRuntimeConfig field.
        context.configure(InfinispanClientRuntimeConfig.class).types(InfinispanClientRuntimeConfig.class)
                .scope(Singleton.class).unremovable()
                .creator(mc -> mc.returnValue(mc.readStaticField(FieldDescriptor.of(Config.class,
                        "InfinispanClientRuntimeConfig", InfinispanClientRuntimeConfig.class))))
                .done();
        // SecurityConstrainer looks up the checks that the security checks task stored.
        context.configure(SecurityCheckStorage.class).types(SecurityCheckStorage.class).scope(Singleton.class)
                .unremovable().creator(mc -> mc.returnValue(mc.invokeStaticMethod(MethodDescriptor.ofMethod(
                        SecurityCheckRecorder.class, "getStorage", SecurityCheckStorage.class))))
                .done();
        // If a key here is not copied into supplierMap, Map.get returns null and the bean's
        // creator then calls get on null.
        supplierBean(context, "io.vertx.core.Vertx", "proxykey26", null);
        // The two EventLoopGroup beans share a type and differ only by qualifier,
        // MainEventLoopGroup for "proxykey29" and BossEventLoopGroup for "proxykey30", so an
        // injection point needs the qualifier to pick one.
        supplierBean(context, "io.netty.channel.EventLoopGroup", "proxykey29", "io.quarkus.netty.MainEventLoopGroup");
        supplierBean(context, "io.netty.channel.EventLoopGroup", "proxykey30", "io.quarkus.netty.BossEventLoopGroup");
        supplierBean(context, "org.eclipse.microprofile.context.ManagedExecutor", "proxykey39", null);
        supplierBean(context, "io.quarkus.oidc.runtime.TenantConfigBean", "proxykey46", null);
    }

    /** A synthetic singleton returning supplierMap.get(key).get(), where a startup task put the supplier. */
    static void supplierBean(BeanRegistrar.RegistrationContext context, String type, String key, String qualifier) {
        BeanConfigurator<Object> bean = context.configure(DotName.createSimple(type));
        bean.types(org.jboss.jandex.Type.create(DotName.createSimple(type), org.jboss.jandex.Type.Kind.CLASS))
                .scope(Singleton.class).unremovable().creator(mc -> {
                    // The creator reads ArcRecorder.supplierMap when the bean is first created, so
                    // the map must already be filled by initRuntimeSupplierBeans at that point.
                    ResultHandle map = mc.readStaticField(FieldDescriptor.of(ArcRecorder.class, "supplierMap", Map.class));
                    ResultHandle supplier = mc.invokeInterfaceMethod(
                            MethodDescriptor.ofMethod(Map.class, "get", Object.class, Object.class), map, mc.load(key));
                    // The supplier's result is returned as the bean instance, and because the bean
                    // is a singleton this happens once.
                    mc.returnValue(mc.invokeInterfaceMethod(
                            MethodDescriptor.ofMethod(java.util.function.Supplier.class, "get", Object.class), supplier));
                });
        // A null qualifier leaves only CDI's default qualifiers, as for the Vert.x, managed
        // executor and tenant config beans.
        if (qualifier != null) {
            bean.addQualifier(DotName.createSimple(qualifier));
        }
        bean.done();
    }

    /** The Swagger UI files of smallrye-open-api-ui, with an index.html that loads /swagger. */
    static void writeSwaggerUi(File target) throws Exception {
        // The Swagger UI files are read from the jar that IndexCreator was loaded from.
        String jar = IndexCreator.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        // Entries under this prefix are copied with the prefix removed; for example,
        // META-INF/resources/openapi-ui/x/y.js is written to target/x/y.js.
        String prefix = "META-INF/resources/openapi-ui/";
        try (JarFile file = new JarFile(jar)) {
            for (Enumeration<JarEntry> entries = file.entries(); entries.hasMoreElements();) {
                JarEntry entry = entries.nextElement();
                // Directory entries are skipped, because createDirectories below makes each file's
                // parent.
                if (entry.getName().startsWith(prefix) && !entry.isDirectory()) {
                    Path path = target.toPath().resolve(entry.getName().substring(prefix.length()));
                    // Parent directories are created first; for a top-level entry the parent is
                    // target itself.
                    Files.createDirectories(path.getParent());
                    try (InputStream in = file.getInputStream(entry)) {
                        // Files.write with no options truncates an existing file, so running the
                        // generator again overwrites the earlier copies.
                        Files.write(path, in.readAllBytes());
                    }
                }
            }
        }
        // IndexCreator changes the options map it is given, so it gets a mutable one.
        Map<Option, String> options = new HashMap<>();
        // The UI's document URL is set to /swagger.
        options.put(Option.url, "/swagger");
        // index.html is written last, so it replaces any index.html copied from the jar above.
        Files.write(target.toPath().resolve("index.html"), IndexCreator.createIndexHtml(options));
    }
}
