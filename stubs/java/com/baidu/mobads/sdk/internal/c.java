package com.baidu.mobads.sdk.internal;

/**
 * Stand-in for the Baidu ads SDK's internal settings lookup (obfuscated name kept): c.a() gives
 * the lookup, a(key) one entry, and a() its value. No SDK is loaded here, so no entry has a value.
 */
public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public Entry a(String key) {
        return new Entry();
    }

    public static class Entry {
        public Object a() {
            return null;
        }
    }
}
