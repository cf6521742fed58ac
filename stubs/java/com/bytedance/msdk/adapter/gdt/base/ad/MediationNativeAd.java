package com.bytedance.msdk.adapter.gdt.base.ad;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.admob.base.proto.BaseFunction;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

import java.util.function.Function;

/**
 * Stand-in for the GroMore GDT adapter base's native ad: the adapter's side of one loaded ad. It
 * ties itself to the mediation SDK's object of the ad (its GM bridge, 8250 with 8251 the ad) and
 * sends it the ad's values (8252 with 8253 the values; 8016 the price) and video events (60003
 * start, 60004 pause, 60005 complete, 60010 error with 8244 code and 8245 message). The SDK calls
 * the ad back by code through {@link #call} or {@link #apply}.
 */
public abstract class MediationNativeAd extends BaseFunction implements Bridge {
    public final MediationAdLoaderBaseFunction loader;
    public final Function<SparseArray<Object>, Object> gmBridge;
    private double cpm;

    public MediationNativeAd(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> gmBridge) {
        this.loader = loader;
        this.gmBridge = gmBridge;
        SparseArray<Object> bind = event(8250);
        bind.put(8251, this);
        gmBridge.apply(bind);
    }

    public void notifyNativeValue(SparseArray<Object> values) {
        if (values.get(8016) instanceof Number) {
            cpm = ((Number) values.get(8016)).doubleValue();
        }
        SparseArray<Object> event = event(8252);
        event.put(8253, values);
        gmBridge.apply(event);
    }

    public void notifyOnVideoStart() {
        gmBridge.apply(event(60003));
    }

    public void notifyOnVideoPause() {
        gmBridge.apply(event(60004));
    }

    public void notifyOnVideoComplete() {
        gmBridge.apply(event(60005));
    }

    public void notifyOnVideoError(int code, String message) {
        SparseArray<Object> event = event(60010);
        event.put(8244, code);
        event.put(8245, message);
        gmBridge.apply(event);
    }

    public boolean isClientBidding() {
        return loader.isClientBidding();
    }

    public boolean isMultiBidding() {
        return loader.isMultiBidding();
    }

    public boolean isServerBidding() {
        return loader.isServerBidding();
    }

    public double getCpm() {
        return cpm;
    }

    private static SparseArray<Object> event(int code) {
        SparseArray<Object> event = new SparseArray<>();
        event.put(-99999987, code);
        event.put(-99999985, Void.class);
        return event;
    }
}
