/*
 * Holds one process-wide timestamp in a static field, starting at zero.
 */
package app.ads.callback;

public class TimeCache {
    public static long cachedTime = 0;
}
