/*
 * Checks that the scheduler from SchedulerFactory runs five tasks one at a time, in submission
 * order, on a single thread.
 */
package app.executor;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SchedulerFactoryTest {
    @Test
    public void tasksRunOneAtATimeInSubmissionOrderOnOneThread() throws Exception {
        ScheduledExecutorService scheduler = new SchedulerFactory().createScheduler();
        List<String> runs = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 5; i++) {
            int n = i;
            scheduler.execute(() -> runs.add(n + "@" + Thread.currentThread().getName()));
        }
        scheduler.shutdown();
        scheduler.awaitTermination(5, TimeUnit.SECONDS);

        // The first run's thread name is the reference: entry i must read i at that thread, so
        // entry 2 is "2@" followed by the same name.
        String thread = runs.get(0).split("@")[1];
        for (int i = 0; i < 5; i++) {
            assertEquals(i + "@" + thread, runs.get(i));
        }
    }
}
