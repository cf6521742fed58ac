/*
 * Runnable that puts one binder into a blocking queue, waiting while the queue is full; if the
 * wait is interrupted or fails, the exception is swallowed and the binder is dropped.
 */
package adapter.utils;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Binder入队任务
 */
public final class BinderOfferTask implements Runnable {

    public final LinkedBlockingQueue<IBinder> queue;
    public final IBinder binder;

    public BinderOfferTask(LinkedBlockingQueue<IBinder> queue, IBinder binder) {
        this.queue = queue;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            queue.put(binder);
        } catch (Exception e) {

        }
    }
}
