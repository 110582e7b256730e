package app.executor;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorHolder {
    /**
     * Makes the scheduled executor that the holder hands out.
     */
    public interface SchedulerSource {
        /**
         * Returns the executor that the holder hands out. The source decides its threads.
         */
        ScheduledExecutorService createScheduler();
    }
}
