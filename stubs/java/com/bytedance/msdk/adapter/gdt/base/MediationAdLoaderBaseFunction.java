package com.bytedance.msdk.adapter.gdt.base;

import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the GroMore GDT adapter base's ad loader. The mediation SDK creates a loader by its
 * class name and starts it with call 8200 (8201 context, 8202 the slot's values, 8203 the SDK's
 * listener); the loader answers through that listener: 8240 asks for the SDK's object of one ad
 * (the "GM bridge"), 8241 reports the loaded ads (8242, their GM bridges), 8243 a failure (8244
 * code, 8245 message). An adapter ad is tied to its GM bridge with 8250 (8251, the ad). Bidding
 * types: 0 waterfall, 1 client bidding, 2 multi-level bidding, 3 server bidding.
 */
public abstract class MediationAdLoaderBaseFunction implements Bridge {
    public static final int CLIENT_BIDDING = 1;

    public int biddingType;
    public Function<SparseArray<Object>, Object> listener;
    private double cpm;

    public int getBiddingType() {
        return biddingType;
    }

    public boolean isClientBidding() {
        return biddingType == CLIENT_BIDDING;
    }

    public boolean isMultiBidding() {
        return biddingType == 2;
    }

    public boolean isServerBidding() {
        return biddingType == 3;
    }

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    /** Loads the slot from the network. */
    public abstract void realLoader(Context context, MediationAdSlotValueSet slot);

    public MediationAdSlotValueSet createSlot(ValueSet values) {
        return new MediationAdSlotValueSet(values);
    }

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        if (code == 8200) {
            listener = values.objectValue(8203, Function.class);
            MediationAdSlotValueSet slot = createSlot(values.objectValue(8202, ValueSet.class));
            biddingType = slot.getBiddingType();
            realLoader(values.objectValue(8201, Context.class), slot);
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return SparseArray::new;
    }

    @SuppressWarnings("unchecked")
    public Function<SparseArray<Object>, Object> getGMBridge() {
        return (Function<SparseArray<Object>, Object>) send(8240, 0, null);
    }

    public void notifyAdSuccess(List<Object> gmBridges) {
        send(8241, 8242, gmBridges);
    }

    /** One loaded ad that is its own bridge: it is tied to its GM bridge, which is reported. */
    public void notifyAdSuccess(Object ad, Function<SparseArray<Object>, Object> gmBridge) {
        SparseArray<Object> bind = new SparseArray<>();
        bind.put(-99999987, 8250);
        bind.put(8251, ad);
        gmBridge.apply(bind);
        notifyAdSuccess(Collections.singletonList(gmBridge));
    }

    public void notifyAdFailed(int code, String message) {
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, 8243);
        values.put(8244, code);
        values.put(8245, message);
        if (listener != null) {
            listener.apply(values);
        }
    }

    private Object send(int code, int key, Object value) {
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, code);
        values.put(key, value);
        return listener != null ? listener.apply(values) : null;
    }
}
