package com.ss.android.download.api.model;

/** Stand-in for the ss.android downloader's quick-app model (obfuscated name kept; type only). */
public class d {
}
