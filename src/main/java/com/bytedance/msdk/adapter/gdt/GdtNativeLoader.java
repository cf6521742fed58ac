package com.bytedance.msdk.adapter.gdt;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;

import ad.gdt.listener.LoaderSwitch;
import adapter.utils.ClockUtil;
import ads.mediation.gdt.tasks.AdThreadUtils;
import ads.mediation.gdt.tasks.GdtNativeAdManager;
import ads.mediation.gdt.tasks.NativeExpressAdManager;
import ads.mediation.gdt.tasks.NativeLoadRunnable;

/**
 * The GDT adapter's feed loader: express slots load GDT native express ads, the others
 * self-rendered native ads.
 */
public class GdtNativeLoader extends MediationAdLoaderBaseFunction implements LoaderSwitch {
    private Context context;
    private MediationAdSlotValueSet slot;

    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        this.context = context;
        this.slot = slot;
        ClockUtil.loadGdtAdapterV2(context, slot, null, listener, this);
    }

    @Override
    public void useOriginLoader() {
        if (slot.isExpress()) {
            AdThreadUtils.mainHandler.post(() -> new GdtNativeAdManager(this).loadAd(context, slot));
        } else {
            AdThreadUtils.mainHandler.post(new NativeLoadRunnable(new NativeExpressAdManager(this), context, slot));
        }
    }
}
