/*
 * Builds one SmallRyeConfig, registers it as the MicroProfile config of the context class loader,
 * and fills the public static fields with config root objects read by reflection.
 * ensureInitialized must run before any root is read, because readRoot and everything below it
 * look up values through the static config field; readConfig calls it first and then reads the
 * remaining roots. readRoot turns the root annotation into a "quarkus." prefix, and readGroup
 * walks a class's item fields. readItem then picks nested groups, optional groups, maps keyed by
 * name segments, or single values converted by converter. Map keys come from the property names
 * found by namesUnder, split by firstSegment and unquote.
 */
package io.quarkus.runtime.generated;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

/**
 * Stands in for the config class that the Quarkus build normally generates. It builds the SmallRye config and
 * fills the config roots reflectively, following their {@link ConfigRoot}, {@link ConfigGroup} and
 * {@link ConfigItem} annotations.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class Config {

    // The roots are null until filled: LiveReloadConfig and HttpBuildTimeConfig by
    // ensureInitialized, all others by readConfig.
    public static LogConfig LogConfig;
    public static OidcConfig OidcConfig;
    public static HttpConfiguration HttpConfiguration_2;
    public static LiveReloadConfig LiveReloadConfig;
    public static ShutdownConfig ShutdownConfig;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static VertxConfiguration VertxConfiguration;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static BannerRuntimeConfig BannerRuntimeConfig;
    public static SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig;
    public static InfinispanClientRuntimeConfig InfinispanClientRuntimeConfig;
    public static SmallRyeHealthRuntimeConfig SmallRyeHealthRuntimeConfig;
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig;

    // Anchored at the end, so only a trailing suffix is cut: ThreadPoolConfig becomes ThreadPool
    // and VertxConfiguration becomes Vertx, before readRoot hyphenates the result.
    private static final String ROOT_SUFFIX = "(Runtime|BuildTime)?Config(uration)?$";
    /** Values of absent optional and collection items; the collection ones also create converted collections. */
    private static final Map<Class<?>, Supplier<Object>> EMPTY = Map.of(List.class, ArrayList::new,
            Set.class, HashSet::new, Optional.class, Optional::empty,
            OptionalInt.class, OptionalInt::empty, OptionalLong.class, OptionalLong::empty,
            OptionalDouble.class, OptionalDouble::empty);

    // Null means not built yet; it is written only inside the synchronized ensureInitialized, and
    // volatile lets unsynchronized readers such as readItem see the finished instance.
    private static volatile SmallRyeConfig config;

    private Config() {
    }

    // Idempotent: once config is set, later calls return at once, so the config is built and
    // registered only once per JVM.
    public static synchronized void ensureInitialized() {
        if (config != null) {
            return;
        }
        SmallRyeConfig cfg = ConfigUtils.configBuilder(true, true).withSources(new HttpHostConfigSource(100)).build();
        QuarkusConfigFactory.setConfig(cfg);
        ConfigProviderResolver cpr = ConfigProviderResolver.instance();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        cpr.releaseConfig(cpr.getConfig(cl)); // an earlier config, or the one just set on QuarkusConfigFactory
        // After this, MicroProfile config lookups for this class loader return cfg.
        cpr.registerConfig(cfg, cl);
        // Must be set before the readRoot calls below, which read values through it.
        config = cfg;
        LiveReloadConfig = readRoot(LiveReloadConfig.class);
        HttpBuildTimeConfig = readRoot(HttpBuildTimeConfig.class);
    }

    // Not synchronized; each call reads the runtime roots again and replaces the static fields
    // with new objects, while the config itself is never rebuilt.
    public static void readConfig() {
        ensureInitialized();
        LogConfig = readRoot(LogConfig.class);
        OidcConfig = readRoot(OidcConfig.class);
        HttpConfiguration_2 = readRoot(HttpConfiguration.class);
        ShutdownConfig = readRoot(ShutdownConfig.class);
        VertxConfiguration = readRoot(VertxConfiguration.class);
        ThreadPoolConfig = readRoot(ThreadPoolConfig.class);
        BannerRuntimeConfig = readRoot(BannerRuntimeConfig.class);
        SwaggerUiRuntimeConfig = readRoot(SwaggerUiRuntimeConfig.class);
        InfinispanClientRuntimeConfig = readRoot(InfinispanClientRuntimeConfig.class);
        SmallRyeHealthRuntimeConfig = readRoot(SmallRyeHealthRuntimeConfig.class);
        OpenApiRuntimeConfig = readRoot(OpenApiRuntimeConfig.class);
    }

    private static <T> T readRoot(Class<T> type) {
        String name = type.getAnnotation(ConfigRoot.class).name();
        // A root left with the default marker name takes its name from the class name, without the
        // suffix matched by ROOT_SUFFIX.
        name = name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
                ? StringUtil.hyphenate(type.getSimpleName().replaceFirst(ROOT_SUFFIX, "")) : name;
        try {
            // Every root lives under "quarkus."; reflective failures are rethrown unchecked with
            // the root class named.
            return type.cast(readGroup(type, "quarkus." + name));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read config root " + type.getName(), e);
        }
    }

    // Creates the group through its no-arg constructor and sets each item field. A PARENT item
    // (relative name "") reads from the group's own prefix instead of a child name.
    private static Object readGroup(Class<?> type, String prefix) throws ReflectiveOperationException {
        Object group = instantiate(type);
        for (Field f : itemFields(type)) {
            String rel = relativeName(f);
            String name = rel.isEmpty() ? prefix : prefix + "." + rel;
            f.setAccessible(true);
            // A PARENT map item would otherwise take the sibling items' names as its keys. In
            // OidcConfig, "token" is a field of the PARENT default-tenant group, so siblingNames
            // excludes it and quarkus.oidc.token.* does not create a named tenant "token".
            f.set(group, readItem(f, f.getGenericType(), name, rel.isEmpty() ? siblingNames(type, f) : Set.of()));
        }
        return group;
    }

    // setAccessible lets private constructors be used; a class with no no-arg constructor makes
    // getDeclaredConstructor throw NoSuchMethodException. This also creates ConvertWith
    // converters.
    private static Object instantiate(Class<?> type) throws ReflectiveOperationException {
        var ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    /** Config items are all non-static, non-final fields, annotated with {@link ConfigItem} or not. */
    private static List<Field> itemFields(Class<?> type) {
        // Only fields declared on the class itself are seen, not inherited ones, and synthetic
        // fields are skipped.
        return Arrays.stream(type.getDeclaredFields())
                .filter(f -> !f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0)
                .collect(Collectors.toList());
    }

    /** The item name relative to its group, or "" for {@link ConfigItem#PARENT}. */
    private static String relativeName(Field f) {
        ConfigItem item = f.getAnnotation(ConfigItem.class);
        // A field named lifespanGrace with no annotation becomes "lifespan-grace", the key the
        // tests set.
        String name = item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
                ? StringUtil.hyphenate(f.getName()) : item.name();
        // PARENT maps to "" so the caller reuses the group prefix; ELEMENT_NAME keeps the raw
        // field name without hyphenation.
        return name.equals(ConfigItem.PARENT) ? "" : name.equals(ConfigItem.ELEMENT_NAME) ? f.getName() : name;
    }

    /** First name segments of the other items that share the prefix of a {@link ConfigItem#PARENT} item. */
    private static Set<String> siblingNames(Class<?> type, Field self) {
        // The recursive call passes null as self, so every PARENT group nested inside also adds
        // its item names.
        Set<String> names = new HashSet<>();
        for (Field f : itemFields(type)) {
            String rel = relativeName(f);
            if (!rel.isEmpty()) {
                // Only the first segment counts, because map keys are compared against first
                // segments of property remainders.
                names.add(firstSegment(rel));
            } else if (!f.equals(self) && isGroup(f.getType())) {
                names.addAll(siblingNames(f.getType(), null));
            }
        }
        return names;
    }

    private static Object readItem(Field f, Type type, String name, Set<String> excludedKeys)
            throws ReflectiveOperationException {
        // The branches run in order: group, Optional of a group, Map, then a single value.
        Class<?> raw = rawClass(type);
        if (isGroup(raw)) {
            return readGroup(raw, name);
        }
        if (raw == Optional.class && isGroup(rawClass(typeArg(type, 0)))) {
            // An optional group is present only if at least one property exists below name;
            // defaults alone leave it empty.
            return namesUnder(name).isEmpty() ? Optional.empty() : Optional.of(readGroup(rawClass(typeArg(type, 0)), name));
        }
        if (raw == Map.class) {
            Type valueType = typeArg(type, 1);
            // Leaf values are single converted values; group or map values need further segments
            // after the key.
            boolean leafValues = !isGroup(rawClass(valueType)) && rawClass(valueType) != Map.class;
            Map<String, Object> map = new HashMap<>();
            for (String rest : namesUnder(name)) {
                String key = firstSegment(rest);
                // For leaf values the key must be the whole remainder, otherwise it must be
                // followed by more. Under quarkus.http.auth.permission, "jobs.paths" gives key
                // "jobs" (4 < 10 characters), so it is taken for the group value. "jobs.policy" is
                // then skipped because "jobs" is already present, so each key is read once.
                if (leafValues == (key.length() == rest.length()) && !excludedKeys.contains(key)
                        && !map.containsKey(unquote(key))) {
                    // The stored key is unquoted ("io.vertx" becomes io.vertx), but the lookup
                    // name keeps the quotes so it matches the property name as written.
                    map.put(unquote(key), readItem(f, valueType, name + "." + key, Set.of()));
                }
            }
            return map;
        }
        // The raw string, not converted; null when no source defines the name.
        String value = config.getRawValue(name);
        ConfigItem item = f.getAnnotation(ConfigItem.class);
        // A missing or empty value falls back to the annotation default, unless the default is the
        // NO_DEFAULT marker.
        if ((value == null || value.isEmpty()) && item != null && !ConfigItem.NO_DEFAULT.equals(item.defaultValue())) {
            value = item.defaultValue();
        }
        // A value that is still null or empty is not converted and stays null.
        Object result = value == null || value.isEmpty() ? null : converter(f, type).convert(value);
        // An absent Optional, OptionalInt/Long/Double, List or Set becomes its empty form instead
        // of null.
        if (result == null && EMPTY.containsKey(raw)) {
            return EMPTY.get(raw).get();
        }
        // A primitive with no value gets that type's zero value, read from a fresh one-element
        // array (0 for int, false for boolean); other types may return null.
        return result != null || !raw.isPrimitive() ? result : Array.get(Array.newInstance(raw, 1), 0);
    }

    // Optional and collection types wrap the converter of their element type, so a ConvertWith or
    // enum converter applies to the elements.
    private static Converter<?> converter(Field f, Type type) throws ReflectiveOperationException {
        Class<?> raw = rawClass(type);
        if (raw == Optional.class) {
            return Converters.newOptionalConverter(converter(f, typeArg(type, 0)));
        }
        if (Collection.class.isAssignableFrom(raw)) {
            // The collection factory ignores the size hint and takes a new ArrayList or HashSet
            // from EMPTY.
            return Converters.newCollectionConverter(converter(f, typeArg(type, 0)), n -> (Collection) EMPTY.get(raw).get());
        }
        ConvertWith convertWith = f.getAnnotation(ConvertWith.class);
        if (convertWith != null) {
            return (Converter<?>) instantiate(convertWith.value());
        }
        // Enums go through HyphenateEnumConverter; any other type uses the converter the config
        // has registered for it.
        return raw.isEnum() ? HyphenateEnumConverter.of((Class) raw) : config.getConverter(raw);
    }

    /** The remainders of all property names that start with the given prefix and a dot. */
    private static List<String> namesUnder(String prefix) {
        // With prefix "quarkus.oidc", the property "quarkus.oidc.token.lifespan-grace" yields
        // "token.lifespan-grace"; names from every config source are included.
        return StreamSupport.stream(config.getPropertyNames().spliterator(), false)
                .filter(name -> name.startsWith(prefix + ".")).map(name -> name.substring(prefix.length() + 1))
                .collect(Collectors.toList());
    }

    private static boolean isGroup(Class<?> type) {
        return type.isAnnotationPresent(ConfigGroup.class);
    }

    private static Class<?> rawClass(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    private static Type typeArg(Type type, int index) {
        // The type must be a ParameterizedType; index 0 is the element or value type, and index 1
        // is the map value type.
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }

    /** The first dot-separated segment of a name; a quoted segment ("a.b") is kept whole, quotes included. */
    private static String firstSegment(String name) {
        // For "\"io.vertx\".level" the closing quote is at index 9, so end is 10 and the result is
        // "\"io.vertx\"". "jobs.paths" cuts at the dot to "jobs".
        int end = name.startsWith("\"") ? name.indexOf('"', 1) + 1 : name.indexOf('.');
        // With no dot, or an opening quote that is never closed, end is 0 or less and the whole
        // name is returned.
        return end <= 0 ? name : name.substring(0, end);
    }

    private static String unquote(String key) {
        // The length check keeps a lone quote character from being treated as an empty quoted key.
        return key.length() > 1 && key.startsWith("\"") && key.endsWith("\"") ? key.substring(1, key.length() - 1) : key;
    }
}
