package ads.mediation.gdt.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import app.ads.helper.AdViewHelper;

/**
 * Loads the GDT native express (template) ads of a feed slot, each wrapped in a
 * GdtNativeExpressAd2. The views' events go to their ads' GM bridges (60006 rendered, 60007 render
 * failed, 60009 exposure, 60008 click).
 */
public class GdtNativeAdManager implements NativeExpressAD.NativeExpressADListener {
    public static Map<NativeExpressADView, GdtNativeExpressAd2> expressAdMap = new HashMap<>();
    public final GdtNativeLoader loader;

    public GdtNativeAdManager(GdtNativeLoader loader) {
        this.loader = loader;
    }

    public void loadAd(Context context, MediationAdSlotValueSet slot) {
        new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), slot.getADNId(), this)
                .loadAD(Math.max(slot.getAdCount(), 1));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        List<Object> ads = new ArrayList<>();
        for (NativeExpressADView view : views) {
            Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
            expressAdMap.put(view, new GdtNativeExpressAd2(this, loader, gmBridge, view, false));
            ads.add(gmBridge);
        }
        loader.notifyAdSuccess(ads);
    }

    @Override
    public void onNoAD(AdError error) {
        loader.notifyAdFailed(error != null ? error.getErrorCode() : 80001, error != null ? error.getErrorMsg() : "error is null");
    }

    private void event(NativeExpressADView view, int code) {
        GdtNativeExpressAd2 ad = expressAdMap.get(view);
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
