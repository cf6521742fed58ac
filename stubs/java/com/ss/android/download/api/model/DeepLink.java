package com.ss.android.download.api.model;

/** Stand-in for the ss.android downloader's deep link of an app ad (type only). */
public class DeepLink {
}
