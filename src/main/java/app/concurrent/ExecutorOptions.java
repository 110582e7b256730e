package app.concurrent;

/**
 * How the threads of a new executor are made.
 */
public enum ExecutorOptions {
    /**
     * The only option. newScheduledExecutor accepts it but does not vary by it.
     */
    DEFAULT
}
