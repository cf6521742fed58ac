/*
 * Handles the result of a non-express native-ad request made by KsAdLoader. A null or empty list,
 * or an SDK error, is reported to the KsNativeLoader as a failure. Otherwise each ad gets its own
 * GM bridge through a KsNativeAdWrapper, and the bridges are sent in one success call.
 */
package ads.ks.loader;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class KsNativeAdListener implements KsLoadManager.NativeAdListener {
    public final KsAdLoader adLoader;
    public final KsNativeLoader nativeLoader;
    public final Context context;
    public final MediationAdSlotValueSet slotSet;

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
        // An empty result is treated the same as null and fails with code 80001.
        if (adList == null || adList.isEmpty()) {
            nativeLoader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }
        ArrayList<Object> bridges = new ArrayList<>();
        // Unlike the feed path, no entry is skipped, so the bridges list has exactly as many
        // entries as adList.
        for (KsNativeAd data : adList) {
            Function<SparseArray<Object>, Object> gmBridge = nativeLoader.getGMBridge();
            new KsNativeAdWrapper(context, data, slotSet, gmBridge, nativeLoader, adLoader.loaded);
            bridges.add(gmBridge);
        }
        nativeLoader.notifyAdSuccess(bridges);
    }

    public KsNativeAdListener(KsAdLoader adLoader, KsNativeLoader nativeLoader, Context context, MediationAdSlotValueSet slotSet) {
        this.adLoader = adLoader;
        this.nativeLoader = nativeLoader;
        this.context = context;
        this.slotSet = slotSet;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's code and message are forwarded as they are.
        nativeLoader.notifyAdFailed(code, message);
    }
}
