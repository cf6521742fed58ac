/*
 * Passes the binder from a service connection to a caller that waits for it. onServiceConnected
 * starts a thread that runs a BinderOfferTask into a one-slot queue, and takeBinder blocks until
 * that binder arrives. takeBinder may be called only once per instance; a second call throws
 * IllegalStateException.
 */
package adapter.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 服务等待连接事件
 */
public final class BlockingServiceConnection implements ServiceConnection {

    /**
     * Capacity 1: if the service connects a second time, that offer thread blocks until the first
     * binder has been taken.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    public boolean taken = false;

    public BlockingServiceConnection(BinderOfferTask offer) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The put runs on its own thread so this callback returns at once, even when the queue
            // is already full.
            BinderOfferTask offer = new BinderOfferTask(binderQueue, service);
            Thread thread = new Thread(offer);
            thread.start();
        } catch (Exception e) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public IBinder takeBinder() {
        if (this.taken) {
            throw new IllegalStateException();
        } else {
            // The flag is set before waiting, so after an interrupt any retry on this instance
            // throws IllegalStateException rather than waiting again.
            this.taken = true;
            try {
                return binderQueue.take();
            } catch (InterruptedException e) {
                // The InterruptedException itself is rethrown unwrapped, even though this method
                // declares no checked exception.
                throw BlockingServiceConnection.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    // 原样抛出受检异常，而不在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
