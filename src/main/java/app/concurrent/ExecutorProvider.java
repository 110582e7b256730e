/*
 * Hands out scheduled thread pools through one shared instance, which is made when the class
 * loads.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    /**
     * A scheduled executor with the given number of threads.
     */
    public ScheduledExecutorService newScheduledExecutor(int threads, ExecutorOptions options) {
        // Each call makes a new pool that the caller must shut down; a negative thread count makes
        // the pool constructor throw.
        return Executors.newScheduledThreadPool(threads);
    }
}
