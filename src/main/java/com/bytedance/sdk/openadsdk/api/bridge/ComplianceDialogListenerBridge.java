/*
 * Forwards download-button compliance dialog callbacks as numbered events through the inherited
 * sendEvent, using either a sparse-array handler function or an EventListener, one per
 * constructor.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import bridge.proto.values.core.builder.impl.EventMessage;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.ListenerBridge;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

import java.util.function.Function;

public class ComplianceDialogListenerBridge extends ListenerBridge implements IDownloadButtonClickListener {

    public ComplianceDialogListenerBridge(Function<SparseArray<Object>, Object> handle) {
        this.handler = handle;
    }

    public ComplianceDialogListenerBridge(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void handleComplianceDialog(boolean z) {
        EventMessage eventMessage;
        
        // When skipValues() is true the event goes out with a null message and no payload is
        // built; otherwise the flag travels under key 223101.
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            create.putBoolean(223101, z);
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        sendEvent(223100, eventMessage);
    }

    @Override
    public void handleMarketFailedComplianceDialog() {
        // Uses the single-argument sendEvent, so event 223110 carries no values.
        sendEvent(223110);
        
    }
}
