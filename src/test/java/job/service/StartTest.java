/*
 * Sends one request to an unmapped path to show the service listens on the port RunningService
 * chose and that RESTEasy answers it.
 */
package job.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(RunningService.class)
class StartTest {

    @Test
    void unknownPathGetsRestEasyNotFoundOnConfiguredPort() throws Exception {
        HttpResponse<String> response = RunningService.send(RunningService.request("/anything"));
        assertEquals(404, response.statusCode());
        // The prefix is RESTEasy's message code, so a 404 from any other layer fails the test.
        assertTrue(response.body().startsWith("RESTEASY003210"), response.body());
    }
}
