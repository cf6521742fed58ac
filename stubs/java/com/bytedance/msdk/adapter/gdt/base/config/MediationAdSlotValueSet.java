package com.bytedance.msdk.adapter.gdt.base.config;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

/**
 * Stand-in for the GroMore GDT adapter base's ad slot values that the mediation SDK hands a
 * loader: 8220 the network's slot id, 8221 the ad count, 8222/8223 width and height in pixels, 8224
 * the express width in dp, 8225 whether the ad is rendered by the network (express), 8226 the extra
 * objects, 8227 GDT's video options, 8228 the bidding type.
 */
public class MediationAdSlotValueSet {
    public Map<String, Object> extraObject;
    public ValueSet values = SparseArray::new;

    public MediationAdSlotValueSet() {
    }

    @SuppressWarnings("unchecked")
    public MediationAdSlotValueSet(ValueSet values) {
        this.values = values;
        extraObject = values.objectValue(8226, Map.class);
    }

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }

    public String getADNId() {
        return values.stringValue(8220);
    }

    public int getAdCount() {
        return values.intValue(8221);
    }

    public int getWidth() {
        return values.intValue(8222);
    }

    public int getHeight() {
        return values.intValue(8223);
    }

    public float getExpressWidth() {
        return values.floatValue(8224);
    }

    public boolean isExpress() {
        return values.booleanValue(8225);
    }

    public Object getGdtVideoOption() {
        return values.objectValue(8227, Object.class);
    }

    public int getBiddingType() {
        return values.intValue(8228);
    }
}
