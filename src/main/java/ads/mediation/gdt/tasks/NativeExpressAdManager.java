package ads.mediation.gdt.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.GdtDrawLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import app.ads.helper.AdViewHelper;

/**
 * Loads the GDT ads of one draw or self-rendered native slot: express (draw) slots as
 * NativeExpressADViews wrapped in GdtNativeExpressAd, the others as self-rendered native ads
 * through NativeAdLoadListener. The views' events go to their ads' GM bridges (60006 rendered,
 * 60007 render failed, 60009 exposure, 60008 click).
 */
public class NativeExpressAdManager implements NativeExpressAD.NativeExpressADListener {
    public final MediationAdLoaderBaseFunction callback;
    public NativeUnifiedAD adLoader;
    public Map<NativeExpressADView, GdtNativeExpressAd> adMap = new HashMap<>();

    public NativeExpressAdManager(MediationAdLoaderBaseFunction callback) {
        this.callback = callback;
    }

    public void loadNativeAd(Context context, MediationAdSlotValueSet slot) {
        int count = Math.max(slot.getAdCount(), 1);
        if (slot.isExpress()) {
            new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), slot.getADNId(), this).loadAD(count);
        } else {
            adLoader = new NativeUnifiedAD(context, slot.getADNId(), new NativeAdLoadListener(this, slot, context));
            adLoader.loadData(count);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        List<Object> ads = new ArrayList<>();
        for (NativeExpressADView view : views) {
            Function<SparseArray<Object>, Object> gmBridge = callback.getGMBridge();
            adMap.put(view, new GdtNativeExpressAd(this, (GdtDrawLoader) callback, gmBridge, view, false));
            ads.add(gmBridge);
        }
        callback.notifyAdSuccess(ads);
    }

    @Override
    public void onNoAD(AdError error) {
        callback.notifyAdFailed(error != null ? error.getErrorCode() : 80001, error != null ? error.getErrorMsg() : "error is null");
    }

    private void event(NativeExpressADView view, int code) {
        GdtNativeExpressAd ad = adMap.get(view);
        if (ad != null) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(code, values, -99999987, -99999985, Void.class);
            ad.gmBridge.apply(values);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        event(view, 60006);
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        event(view, 60007);
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        event(view, 60009);
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        event(view, 60008);
    }
}
