/*
 * Exposes one shared ConcurrentCache through a nested holder class, created when the holder is
 * first accessed.
 */
package app.util.holder;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentCache {

    public ConcurrentCache() {
        new ConcurrentHashMap<>();
    }

    public static class InstanceHolder {
        public static ConcurrentCache INSTANCE = new ConcurrentCache();
    }
}
