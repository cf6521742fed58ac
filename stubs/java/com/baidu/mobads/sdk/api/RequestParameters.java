package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ads SDK's feed request parameters (no ad network here). */
public class RequestParameters {

    public static class Builder {
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
