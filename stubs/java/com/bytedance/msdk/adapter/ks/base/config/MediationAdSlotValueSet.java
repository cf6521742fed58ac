package com.bytedance.msdk.adapter.ks.base.config;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Stand-in for the GroMore Kuaishou adapter base's ad slot values that the mediation SDK hands a
 * loader: the same values as the GDT adapter base's.
 */
public class MediationAdSlotValueSet extends com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet {
    public MediationAdSlotValueSet() {
    }

    public MediationAdSlotValueSet(ValueSet values) {
        super(values);
    }
}
