package com.bytedance.sdk.openadsdk.api.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import java.util.function.Function;

import bridge.proto.values.core.builder.impl.NativeAdController;

/**
 * Stand-in for the Pangle SDK's bridge over a downloader DownloadController: the stand-in's
 * DownloadController has no members, so the bridge answers no call and holds no values.
 */
public class DownloadControllerWrapper implements Bridge, Function<SparseArray<Object>, Object> {
    public final DownloadController controller;

    public DownloadControllerWrapper(DownloadController controller) {
        this.controller = controller;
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
