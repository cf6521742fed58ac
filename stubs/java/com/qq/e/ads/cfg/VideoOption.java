package com.qq.e.ads.cfg;

/** Stand-in for the GDT (Tencent ads) SDK's video ad options. */
public class VideoOption {

    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
