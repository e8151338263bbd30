/*
 * Checks config roots that Config filled while the service was started by RunningService, using
 * values set there as system properties or defaults.
 */
package job.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.OptionalInt;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import io.quarkus.runtime.generated.Config;

@ExtendWith(RunningService.class)
class ConfigTest {

    @Test
    void defaultTenantGroupsMakeNoNamedTenant() {
        // quarkus.oidc.token.* belongs to the default tenant, not to a tenant named "token".
        assertEquals(OptionalInt.of(30), Config.OidcConfig.defaultTenant.token.lifespanGrace);
        // The key set is the failure message, so any tenant created by mistake is named in the
        // report.
        assertTrue(Config.OidcConfig.namedTenants.isEmpty(), Config.OidcConfig.namedTenants.keySet().toString());
    }

    @Test
    void quotedMapKeysAndDefaults() {
        // The quoted category key from RunningService has reached the io.vertx logger as WARN.
        assertEquals(Level.WARNING.intValue(), Logger.getLogger("io.vertx").getLevel().intValue());
        // A map keyed by "jobs" whose value is a group filled from two properties.
        assertEquals("authenticated", Config.HttpBuildTimeConfig.auth.permissions.get("jobs").policy);
        assertEquals("0.0.0.0", Config.HttpConfiguration_2.host);
        assertEquals(1, Config.ThreadPoolConfig.coreThreads);
    }
}
