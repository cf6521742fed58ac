package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's self-rendered native ad: its text, price and video events. */
public interface KsNativeAd {
    String getAdDescription();

    int getECPM();

    void setVideoPlayListener(VideoPlayListener listener);

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }
}
