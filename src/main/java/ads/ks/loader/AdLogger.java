/*
 * Shared helpers: one lazily created worker pool that takes tasks and callables, and a sampled
 * write of a class name to app preferences.
 */
package ads.ks.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdLogger {
    public static final Random random = new Random();
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a pool created on one thread is visible to others; it stays null until
     * initExecutor runs on the first submitTask or executeTask call.
     */
    public static volatile ThreadPoolExecutor executor;

    public static <T> Future<T> submitTask(Callable<T> callable) {
        if (executor == null) {
            initExecutor();
        }
        return executor.submit(callable);
    }

    public static void initExecutor() {
        // One core and one max thread with an unbounded queue, so tasks run one at a time in
        // submit order; the 30 second keep-alive only touches threads beyond the core one.
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    public static void executeTask(Runnable task) {
        if (executor == null) {
            initExecutor();
        }
        executor.execute(task);
    }

    // Stores the caller's class name in preferences for about 5% of calls.
    public static void recordTag(String className, Context context) {
        if (context != null) {
            // nextInt(0x64) gives 0 to 99 and only 0 to 4 pass, which is 5 of 100 values.
            if (random.nextInt(0x64) < 0x5) {
                try {
                    SharedPreferences prefs = context.getSharedPreferences("cb_test", Context.MODE_PRIVATE);
                    // Each write replaces the earlier value under key ks, so only the latest
                    // sampled name is kept; apply writes in the background.
                    prefs.edit().putString("ks", className).apply();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
