package com.google.android.gms.ads.formats;

/** Stand-in for Google's ads SDK native ad options (no ad network here). */
public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
