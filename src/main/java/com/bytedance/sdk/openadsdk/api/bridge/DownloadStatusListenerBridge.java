/*
 * Turns each download status callback into a numbered event sent through the inherited sendEvent:
 * idle 223600, start 223601, active 223602, paused 223603, failed 223604, installed 223605 and
 * finished 223606. Except for onIdle, which sends no values, each callback first asks
 * skipValues(); when true it sends a null message, otherwise it packs its arguments into a fresh
 * value set. Status callbacks wrap the DownloadShortInfo in a DownloadShortInfoWrapper under
 * 223607, while onDownloadStart wraps model and controller under 223201 and 223203, the keys
 * ItemClickListenerBridge also uses.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import bridge.proto.values.core.builder.impl.EventMessage;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.ListenerBridge;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.function.Function;

public class DownloadStatusListenerBridge extends ListenerBridge implements DownloadStatusChangeListener {

    /**
     * One constructor per delivery path: this one sets only the inherited handler function, the
     * next only the event listener.
     */
    public DownloadStatusListenerBridge(Function<SparseArray<Object>, Object> handle) {
        this.handler = handle;
    }

    public DownloadStatusListenerBridge(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onIdle() {
        // No value set is built, so listeners get the event id alone.
        sendEvent(223600);
        
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        EventMessage eventMessage;
        
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            // A wrapper is created even for a null info; its getters then return their defaults,
            // such as -1 for the id.
            create.array.put(223607, new DownloadShortInfoWrapper(downloadShortInfo));
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        // Failed, finished and installed share one payload shape and differ only in event id.
        sendEvent(223604, eventMessage);
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        EventMessage eventMessage;
        
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            create.array.put(223607, new DownloadShortInfoWrapper(downloadShortInfo));
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        sendEvent(223606, eventMessage);
    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController) {
        EventMessage eventMessage;
        
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            create.array.put(223201, new DownloadModelWrapper(downloadModel));
            // The controller is nullable, yet a wrapper is still put under 223203, so readers get
            // a wrapper rather than a missing key.
            create.array.put(223203, new DownloadControllerWrapper(downloadController));
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        sendEvent(223601, eventMessage);
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int i) {
        EventMessage eventMessage;
        
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            create.array.put(223607, new DownloadShortInfoWrapper(downloadShortInfo));
            // The int argument is passed through unchanged under 223608; onDownloadPaused uses the
            // same key.
            create.putInt(223608, i);
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        sendEvent(223602, eventMessage);
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int i) {
        EventMessage eventMessage;
        
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            create.array.put(223607, new DownloadShortInfoWrapper(downloadShortInfo));
            create.putInt(223608, i);
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        sendEvent(223603, eventMessage);
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        EventMessage eventMessage;
        
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            create.array.put(223607, new DownloadShortInfoWrapper(downloadShortInfo));
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        sendEvent(223605, eventMessage);
    }
}
