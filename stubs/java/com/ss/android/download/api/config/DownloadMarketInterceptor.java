package com.ss.android.download.api.config;

import java.util.Map;

/** Stand-in for the ss.android downloader's hook that may rewrite an app-market jump. */
public interface DownloadMarketInterceptor {
    Map<String, Object> interceptObmMarket(Map<String, Object> params);
}
