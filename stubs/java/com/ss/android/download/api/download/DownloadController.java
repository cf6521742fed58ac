package com.ss.android.download.api.download;

/** Stand-in for the ss.android downloader's per-download behaviour settings (type only). */
public interface DownloadController {
}
