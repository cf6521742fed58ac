/*
 * Relays an item click on a download as event 223200 through the inherited sendEvent, wrapping the
 * model, event config and controller under keys 223201 to 223203 unless skipValues() says to send
 * a null message instead.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import bridge.proto.values.core.builder.impl.EventMessage;
import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.ListenerBridge;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.function.Function;

public class ItemClickListenerBridge extends ListenerBridge implements OnItemClickListener {

    /**
     * Sets only the handler function; the other constructor sets only the event listener.
     */
    public ItemClickListenerBridge(Function<SparseArray<Object>, Object> handle) {
        this.handler = handle;
    }

    public ItemClickListenerBridge(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        EventMessage eventMessage;
        
        if (skipValues()) {
            eventMessage = null;
        } else {
            NativeAdController create = NativeAdController.create();
            // Each argument is wrapped even when null; the keys match the download start event,
            // which reuses 223201 and 223203.
            create.array.put(223201, new DownloadModelWrapper(downloadModel));
            create.array.put(223202, new DownloadEventConfigWrapper(downloadEventConfig));
            create.array.put(223203, new DownloadControllerWrapper(downloadController));
            eventMessage = new EventMessage(false, -1, null, create.build(), null);
        }
        sendEvent(223200, eventMessage);
    }
}
