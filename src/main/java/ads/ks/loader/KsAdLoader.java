/*
 * Starts a Kuaishou native ad request for one mediation slot. The slot's ADN id is parsed as the
 * numeric position, and a KsScene is built from it with the slot's ad count and, when a context is
 * given, a width. The request then goes to either the feed or the native entry point of the SDK
 * load manager, depending on whether the slot is express. The listener it registers reports back
 * to the KsNativeLoader and gets this loader's loaded flag.
 */
package ads.ks.loader;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import adapter.utils.ClockUtil;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public class KsAdLoader {
    public boolean loaded;

    public final void loadAd(Context context, MediationAdSlotValueSet slotSet, KsNativeLoader nativeLoader) {
        KsLoadManager loadManager;
        long mediaPos;
        try {
            // Any id that Long.valueOf rejects, such as a null or non-numeric id, fails the
            // request with code 80001, and no scene is built.
            mediaPos = Long.valueOf(slotSet.getADNId());
        } catch (Exception e) {
            nativeLoader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        // With a null context, this scene has no width and is the one that gets sent.
        KsScene original = new KsScene.Builder(mediaPos).adNum(slotSet.getAdCount()).build();
        if (context != null) {
            // Slot width first, then the express width converted to pixels, else the screen width
            Resources resources = context.getApplicationContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int displayWidth = displayMetrics.widthPixels;
            // For example, a slot width of 0 and an express width of 0 leave the screen's
            // widthPixels as the width.
            if (slotSet.getWidth() != 0) {
                displayWidth = slotSet.getWidth();
            } else if (slotSet.getExpressWidth() != 0.0f) {
                displayWidth = (int) ClockUtil.dpToPx(context, slotSet.getExpressWidth());
            }
            original = new KsScene.Builder(mediaPos)
                    .width(displayWidth)
                    .adNum(slotSet.getAdCount())
                    .build();
        }
        if (slotSet.isExpress()) {
            loadManager = KsAdSDK.getLoadManager();
            // If the SDK returns no load manager, the request is dropped without calling either
            // notify method.
            if (loadManager != null) {
                loadManager.loadConfigFeedAd(original, new KsFeedAdListener(this, nativeLoader, context, slotSet));
            }
        } else {
            loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null) {
                loadManager.loadNativeAd(original, new KsNativeAdListener(this, nativeLoader, context, slotSet));
            }
        }
    }
}
