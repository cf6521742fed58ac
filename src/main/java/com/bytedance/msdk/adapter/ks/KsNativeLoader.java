package com.bytedance.msdk.adapter.ks;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import ads.ks.loader.AdLogger;
import ads.ks.loader.KsAdLoader;
import ads.ks.loader.KsNativeLoadTask;

/** The Kuaishou adapter's feed loader: loads the slot's feed ads through KsAdLoader. */
public class KsNativeLoader extends MediationAdLoaderBaseFunction {
    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        AdLogger.executeTask(new KsNativeLoadTask(new KsAdLoader(), context, slot, this));
    }
}
