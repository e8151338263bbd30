/*
 * Sends plain HTTP requests to the running service and checks the health, OpenAPI and Swagger UI
 * endpoints by their status, headers and body text.
 */
package job.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(RunningService.class)
class EndpointsTest {

    @Test
    void healthIsUpWithGracefulShutdownCheck() throws Exception {
        HttpResponse<String> ready = RunningService.send(RunningService.request("/health/ready"));
        assertEquals(200, ready.statusCode());
        // Readiness must report UP and list a check named Graceful Shutdown; the body is the
        // failure message.
        assertTrue(ready.body().contains("\"status\": \"UP\"") && ready.body().contains("Graceful Shutdown"),
                ready.body());
        for (String path : new String[] { "/health/live", "/health/group" }) {
            HttpResponse<String> response = RunningService.send(RunningService.request(path));
            assertEquals(200, response.statusCode());
            // startsWith allows a parameter such as a charset after the media type.
            assertTrue(response.headers().firstValue("content-type").get().startsWith("application/json"));
        }
    }

    @Test
    void openApiIsYamlByDefaultAndJsonOnRequest() throws Exception {
        HttpResponse<String> yaml = RunningService.send(RunningService.request("/swagger"));
        assertTrue(yaml.body().contains("openapi: 3.0.3"), yaml.body());
        // Without an Accept header the document is YAML; asking for JSON switches the format.
        HttpResponse<String> json = RunningService.send(RunningService.request("/swagger")
                .header("Accept", "application/json"));
        assertTrue(json.body().contains("\"openapi\" : \"3.0.3\""), json.body());
        HttpResponse<String> format = RunningService.send(RunningService.request("/swagger?format=JSON"));
        // The format query parameter must give exactly the same JSON as the Accept header.
        assertEquals(json.body(), format.body());
    }

    @Test
    void swaggerUiRedirectsToPageThatLoadsTheDocument() throws Exception {
        HttpResponse<String> redirect = RunningService.send(RunningService.request("/swagger-ui"));
        // The default HttpClient does not follow redirects, so the 302 itself is seen here.
        assertEquals(302, redirect.statusCode());
        assertEquals("/swagger-ui/", redirect.headers().firstValue("location").get());
        HttpResponse<String> page = RunningService.send(RunningService.request("/swagger-ui/"));
        assertEquals(200, page.statusCode());
        // The page loads the OpenAPI document from /swagger.
        assertTrue(page.body().contains("url: '/swagger',"), page.body());
    }
}
