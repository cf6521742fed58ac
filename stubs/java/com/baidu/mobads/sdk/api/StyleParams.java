package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ads SDK's feed ad style options (no ad network here). */
public class StyleParams {

    public static class Builder {
        public StyleParams build() {
            return new StyleParams();
        }
    }
}
