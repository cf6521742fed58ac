/*
 * Sends debug messages, tagged with the current thread's name, to the Android info log.
 */
package ad.gdt.listener;

import android.util.Log;

import app.ads.helper.AdViewHelper;

public class AdLogger {
    /**
     * False by default, so log prints nothing until it is set.
     */
    public static boolean debugEnabled;
    public static void log(String msg) {
        if (debugEnabled)
            Log.i("GDT_ADN", AdViewHelper.newBuilderFrom("Thread name is：").append(Thread.currentThread().getName()).append("\nContent is：").append(msg).toString());
    }
}
