/*
 * Checks that the container's ManagedExecutor runs a task and cannot be shut down by a caller.
 */
package job.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.TimeUnit;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import io.quarkus.arc.Arc;

@ExtendWith(RunningService.class)
class ManagedExecutorTest {

    @Test
    void managedExecutorRunsTasksAndRefusesShutdown() throws Exception {
        ManagedExecutor executor = Arc.container().instance(ManagedExecutor.class).get();
        // The 10-second timeout makes a stuck task fail the test instead of blocking it.
        assertEquals("done", executor.supplyAsync(() -> "done").get(10, TimeUnit.SECONDS));
        // A container-managed executor rejects shutdown with IllegalStateException.
        assertThrows(IllegalStateException.class, executor::shutdown);
    }
}
