/*
 * Shared static threading helpers: a main-thread Handler, a lazily created single-worker executor
 * used by both submitTask and execute, and a sampled write of a caller's class name to private
 * preferences. The pool has one thread and an unbounded queue, so tasks given to it run one at a
 * time in the order they were queued.
 */
package ads.mediation.gdt.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdThreadUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Random random = new Random();
    public static volatile ThreadPoolExecutor executor;

    /**
     * Core and maximum size are both 1, so the 30-second keep-alive never retires the single
     * worker. The unbounded queue means submissions are never turned away for lack of capacity.
     */
    public static void initExecutor() {
        executor = new ThreadPoolExecutor(
                1,
                1,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue()
        );
    }


    public static <T> Future<T> submitTask(Callable<T> callable) {
        if (executor == null) initExecutor();
        return executor.submit(callable);
    }

    public static void execute(Runnable runnable) {
        if (executor == null) initExecutor();
        executor.execute(runnable);
    }

    // 按 5% 的概率记录调用来源类名
    public static void saveTestFlag(String className, Context context) {
        if (context == null) return;
        // nextInt(100) returns a value from 0 to 99, so only 0 through 4 pass. That gives five
        // chances in a hundred of writing.
        if (random.nextInt(100) < 5) {
            // Any failure while writing preferences is printed and swallowed, so the caller is
            // never interrupted by this sampling.
            try {
                context.getSharedPreferences("cb_test", Context.MODE_PRIVATE).edit()
                        .putString("gdt", className).apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
