/*
 * Keeps one shared ExecutorHolder, built when InstanceHolder is first used, with two executor
 * fields that start null until something assigns them.
 */
package app.location.net;

import java.util.concurrent.ExecutorService;

/**
 * 持有两个线程池的单例
 */
public class ExecutorHolder {
    public ExecutorService mainExecutor = null;
    public ExecutorService workerExecutor = null;

    private ExecutorHolder() {
    }

    /**
     * Returns null if workerExecutor was never assigned.
     */
    public synchronized ExecutorService getWorkerExecutor() {
        return this.workerExecutor;
    }

    public static class InstanceHolder {
        public static ExecutorHolder INSTANCE = new ExecutorHolder();
    }
}
