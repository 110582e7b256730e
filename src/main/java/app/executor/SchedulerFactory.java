/*
 * Supplies ExecutorHolder with scheduled executors: each createScheduler call asks the shared
 * ExecutorProvider instance for one, passing 1 and default options.
 */
package app.executor;

import app.concurrent.ExecutorOptions;
import app.concurrent.ExecutorProvider;

import java.util.concurrent.ScheduledExecutorService;

final class SchedulerFactory implements ExecutorHolder.SchedulerSource {
    SchedulerFactory() {
    }

    @Override
    public final ScheduledExecutorService createScheduler() {
        return ExecutorProvider.getInstance().newScheduledExecutor(1, ExecutorOptions.DEFAULT);
    }
}
