package com.bytedance.msdk.adapter.gdt;

import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

import java.util.function.Function;

import ads.mediation.gdt.tasks.AdThreadUtils;
import ads.mediation.gdt.tasks.GdtSdkAdapter;
import ads.mediation.gdt.tasks.InitConfigTask;

/**
 * The GDT adapter's configuration, which the mediation SDK creates by name to start the network:
 * call 8210 (8201 context, 8211 GDT app id, 8203 the SDK's listener) starts the GDT SDK, and the
 * outcome goes back as 8246 (8247 status 1 started or 0 failed, 8248 start and 8249 end time).
 */
public class GdtAdapterConfiguration implements Bridge {
    private Function<SparseArray<Object>, Object> listener;

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        if (code == 8210) {
            listener = values.objectValue(8203, Function.class);
            MediationInitConfig config = new MediationInitConfig();
            config.context = values.objectValue(8201, Context.class);
            config.appId = values.stringValue(8211);
            AdThreadUtils.mainHandler.post(new InitConfigTask(new GdtSdkAdapter(this), config));
        }
        return null;
    }

    public void notifyInitTime(int status, long startTime, long finishTime) {
        if (listener != null) {
            SparseArray<Object> values = new SparseArray<>();
            values.put(-99999987, 8246);
            values.put(8247, status);
            values.put(8248, startTime);
            values.put(8249, finishTime);
            listener.apply(values);
        }
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
