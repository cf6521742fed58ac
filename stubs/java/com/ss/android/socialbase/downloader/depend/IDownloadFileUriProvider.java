package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the ss.android downloader's provider of a downloaded file's Uri (type only). */
public interface IDownloadFileUriProvider {
}
