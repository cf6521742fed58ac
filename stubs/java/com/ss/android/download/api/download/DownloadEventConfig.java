package com.ss.android.download.api.download;

/** Stand-in for the ss.android downloader's event-reporting settings (type only). */
public interface DownloadEventConfig {
}
