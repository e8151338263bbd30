/*
 * Checks the security setup of the running service: a CORS preflight is answered, and paths under
 * /jobs/ need a bearer token signed with the key from RunningService.
 */
package job.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpRequest;

import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(RunningService.class)
class SecurityTest {

    @Test
    void corsPreflightIsAnswered() throws Exception {
        // An OPTIONS request carrying Origin and Access-Control-Request-Method headers is a CORS
        // preflight.
        HttpRequest.Builder preflight = RunningService.request("/anything")
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://client.test").header("Access-Control-Request-Method", "GET");
        // The origin must be echoed back; a missing header turns into null and fails the
        // comparison.
        assertEquals("http://client.test", RunningService.send(preflight).headers()
                .firstValue("access-control-allow-origin").orElse(null));
    }

    @Test
    void protectedPathNeedsValidBearerToken() throws Exception {
        assertEquals(401, RunningService.send(RunningService.request("/jobs/1")).statusCode());
        assertEquals(401, RunningService.send(RunningService.request("/jobs/1")
                .header("Authorization", "Bearer not-a-token")).statusCode());
        // Signed with the private key of the configured public key: it passes to RESTEasy.
        assertEquals(404, RunningService.send(RunningService.request("/jobs/1")
                .header("Authorization", "Bearer " + signedToken())).statusCode());
    }

    /**
     * The audience matches the configured client-id, and the token expires five minutes after
     * issue; it is signed RS256 with the private half of RunningService.KEYS.
     */
    static String signedToken() throws Exception {
        JwtClaims claims = new JwtClaims();
        claims.setSubject("alice");
        claims.setAudience("job-service");
        claims.setIssuedAtToNow();
        claims.setExpirationTimeMinutesInTheFuture(5);
        JsonWebSignature signature = new JsonWebSignature();
        signature.setPayload(claims.toJson());
        signature.setKey(RunningService.KEYS.getPrivate());
        signature.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
        return signature.getCompactSerialization();
    }
}
