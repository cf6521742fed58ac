package com.bytedance.sdk.openadsdk.api.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;

import java.util.function.Function;

import bridge.proto.values.core.builder.impl.NativeAdController;

/**
 * Stand-in for the Pangle SDK's bridge over a downloader DownloadEventConfig: the stand-in's
 * DownloadEventConfig has no members, so the bridge answers no call and holds no values.
 */
public class DownloadEventConfigWrapper implements Bridge, Function<SparseArray<Object>, Object> {
    public final DownloadEventConfig eventConfig;

    public DownloadEventConfigWrapper(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    @Override
    public Object apply(SparseArray<Object> values) {
        return null;
    }

    @Override
    public <T> T call(int id, ValueSet values, Class<T> type) {
        return null;
    }

    @Override
    public ValueSet values() {
        return NativeAdController.DEFAULT_VALUE_SET;
    }
}
