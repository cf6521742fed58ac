package com.bytedance.msdk.adapter.ks.base;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

/**
 * Stand-in for the GroMore Kuaishou adapter base's ad loader: the same protocol as the GDT
 * adapter base's loader, with the Kuaishou base's slot values.
 */
public abstract class MediationAdLoaderBaseFunction extends com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction {

    public abstract void realLoader(Context context, MediationAdSlotValueSet slot);

    @Override
    public void realLoader(Context context, com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet slot) {
        realLoader(context, (MediationAdSlotValueSet) slot);
    }

    @Override
    public MediationAdSlotValueSet createSlot(ValueSet values) {
        return new MediationAdSlotValueSet(values);
    }
}
