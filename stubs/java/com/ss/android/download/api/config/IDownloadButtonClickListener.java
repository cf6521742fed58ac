package com.ss.android.download.api.config;

/** Stand-in for the ss.android downloader's download-button compliance callbacks. */
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean show);

    void handleMarketFailedComplianceDialog();
}
