package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GDT SDK's loader of self-rendered native ads: answers with placeholder ad data. */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdError failure = GDTAdSdk.takeFailure();
        LiteAbstractAD.MAIN.post(() -> {
            if (failure != null) {
                listener.onNoAD(failure);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                ads.add(new Data(posId));
            }
            listener.onADLoaded(ads);
        });
    }

    private static class Data extends LiteAbstractAD implements NativeUnifiedADData {
        Data(String posId) {
            super(posId);
            loaded = true;
        }

        /** The placeholder is bound to no view here, so it has no exposure or click to report. */
        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public String getTitle() {
            return "GDT ad";
        }

        @Override
        public String getDesc() {
            return "GDT ad " + posId;
        }
    }
}
