/*
 * Lets the receiving side of event 223901 replace a market parameter map: the map goes out under
 * 223902, and the map returned under that same key becomes the result.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import bridge.proto.values.core.builder.impl.EventMessage;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.ListenerBridge;
import com.ss.android.download.api.config.DownloadMarketInterceptor;

import java.util.Map;
import java.util.function.Function;

public class MarketInterceptorBridge extends ListenerBridge implements DownloadMarketInterceptor {

    public MarketInterceptorBridge(Function<SparseArray<Object>, Object> handle) {
        this.handler = handle;
    }

    public MarketInterceptorBridge(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public Map<String, Object> interceptObmMarket(Map<String, Object> map) {
        // Unlike the listener bridges, the payload is always built, with no skipValues() check.
        NativeAdController create = NativeAdController.create();
        create.array.put(223902, map);
        ValueSet result = sendEvent(223901, new EventMessage(false, -1, null, create.build(), null));
        // A null ValueSet from sendEvent yields null; the Map read back is returned without
        // checking its generic types.
        if (result != null) {
            return result.objectValue(223902, Map.class);
        }
        return null;
    }
}
