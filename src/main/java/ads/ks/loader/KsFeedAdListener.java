/*
 * Handles the result of an express feed-ad request made by KsAdLoader. A null or empty result, or
 * an SDK error, is passed to the KsNativeLoader as a failure. Otherwise each ad is paired with a
 * fresh GM bridge through a KsFeedAdWrapper, and all the bridges are reported together in one
 * success call.
 */
package ads.ks.loader;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class KsFeedAdListener implements KsLoadManager.FeedAdListener {
    public final KsAdLoader adLoader;
    public final KsNativeLoader nativeLoader;
    public final Context context;
    public final MediationAdSlotValueSet slotSet;

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
        // Both null and empty lists fail with code 80001 before anything is wrapped.
        if (adList == null || adList.isEmpty()) {
            nativeLoader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }
        ArrayList<Object> bridges = new ArrayList<>();
        for (KsFeedAd ad : adList) {
            // Null entries are skipped. A list made only of nulls therefore reaches
            // notifyAdSuccess as an empty list.
            if (ad == null) continue;
            Function<SparseArray<Object>, Object> gmBridge = nativeLoader.getGMBridge();
            new KsFeedAdWrapper(context, ad, slotSet, gmBridge, nativeLoader, adLoader.loaded);
            // The bridge is collected, not the wrapper. The wrapper was built with this bridge and
            // with the loader's loaded flag.
            bridges.add(gmBridge);
        }
        nativeLoader.notifyAdSuccess(bridges);
    }

    public KsFeedAdListener(KsAdLoader adLoader, KsNativeLoader nativeLoader, Context context, MediationAdSlotValueSet slotSet) {
        this.adLoader = adLoader;
        this.nativeLoader = nativeLoader;
        this.context = context;
        this.slotSet = slotSet;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's own code and message are passed on unchanged.
        nativeLoader.notifyAdFailed(code, message);
    }
}
