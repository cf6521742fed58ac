package com.kwad.components.ad.splashscreen.monitor;

/** Stand-in for the Kuaishou SDK's splash monitoring record. */
public class SplashMonitorInfo {
    public int status;

    public SplashMonitorInfo setStatus(int status) {
        this.status = status;
        return this;
    }
}
