/*
 * Turns the native unified SDK's load result into calls on the owner's callback. For each loaded
 * item it fetches a GM bridge, picks a video option, builds a NativeAdController that binds the
 * item to that bridge, and collects the bridge. The whole list of bridges is then reported as one
 * success. An empty list or a no-ad error is reported as a failure instead.
 */
package ads.mediation.gdt.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.ads.helper.AdViewHelper;
import ad.gdt.listener.NativeAdController;

public class NativeAdLoadListener implements NativeADUnifiedListener {
    public final NativeExpressAdManager owner;
    public final MediationAdSlotValueSet adSlot;
    public final Context context;

    public NativeAdLoadListener(NativeExpressAdManager owner, MediationAdSlotValueSet adSlot, Context context) {
        this.owner = owner;
        this.adSlot = adSlot;
        this.context = context;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        if (adList.size() > 0) {
            ArrayList<Object> list = new ArrayList<>();
            Function<SparseArray<Object>, Object> gmBridge;
            for (NativeUnifiedADData item : adList) {
                // A bridge is fetched on every iteration, so each controller and each list entry
                // receive the bridge returned for that item.
                gmBridge = owner.callback.getGMBridge();
                com.qq.e.ads.cfg.VideoOption gdtVideoOption = AdViewHelper.createVideoOption();
                // The slot's option replaces the default from AdViewHelper only when it is an
                // actual VideoOption; null or any other type keeps the default.
                if (adSlot.getGdtVideoOption() instanceof VideoOption) {
                    //使用预设的VideoOption
                    gdtVideoOption = (VideoOption) adSlot.getGdtVideoOption();
                }
                // The controller is not kept in a local variable or field here. The list receives
                // the bridge, not the controller.
                new NativeAdController(
                        context,
                        item,
                        owner.callback,
                        gmBridge,
                        gdtVideoOption,
                        owner.adLoader);
                list.add(gmBridge);
            }
            owner.callback.notifyAdSuccess(list);
        } else {
            // A successful response that carries zero items is still reported as a failure, with
            // code 80001.
            owner.callback.notifyAdFailed(80001, "请求成功，但无广告可用");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error still produces a failure, using code 80001 and a fixed message.
        if (adError != null) {
            owner.callback.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            owner.callback.notifyAdFailed(80001, "error is null");
        }
    }
}
