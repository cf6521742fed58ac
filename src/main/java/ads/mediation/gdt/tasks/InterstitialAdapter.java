package ads.mediation.gdt.tasks;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

import ad.gdt.listener.LoaderSwitch;
import adapter.utils.ClockUtil;
import app.ads.helper.AdViewHelper;

/**
 * The GDT adapter's interstitial (full-screen) loader, and the loaded ad's bridge: the mediation
 * SDK asks it whether it is ready (8121), shows it over an activity (8113, 8114 the activity),
 * sends the win notice (8142) and destroys it (8109); its events go to the ad's GM bridge (1008
 * show, 1009 click, 1014 close).
 */
public class InterstitialAdapter extends MediationAdLoaderBaseFunction implements UnifiedInterstitialADListener, LoaderSwitch {
    private Context context;
    public UnifiedInterstitialAD ad;
    public MediationAdSlotValueSet slot;
    private Function<SparseArray<Object>, Object> gmAd;

    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        this.context = context;
        this.slot = slot;
        ClockUtil.loadGdtAdapterV2(context, slot, null, listener, this);
    }

    @Override
    public void useOriginLoader() {
        AdThreadUtils.mainHandler.post(new AdapterInitTask(this, context));
    }

    public void initAd(Context context) {
        ad = new UnifiedInterstitialAD(context, slot.getADNId(), this);
        ad.loadFullScreenAD();
    }

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        if (code == 8121) {
            return (T) new IsReadyTask(this).call();
        } else if (code == 8113) {
            AdThreadUtils.mainHandler.post(new ShowInterstitialTask(this, values.objectValue(8114, Activity.class)));
        } else if (code == 8142 && ad != null) {
            new SendWinNoticeTask(this).run();
        } else if (code == 8109) {
            new DestroyInterstitialTask(this).run();
        } else {
            return super.call(code, values, type);
        }
        return MediationValueUtil.checkClassType(type);
    }

    private void event(int code) {
        if (gmAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(code, values, -99999987, -99999985, Void.class);
            gmAd.apply(values);
        }
    }

    @Override
    public void onADReceive() {
        if (isClientBidding()) {
            setCpm(Math.max(ad.getECPM(), 0));
        }
        gmAd = getGMBridge();
        notifyAdSuccess(this, gmAd);
    }

    @Override
    public void onNoAD(AdError error) {
        notifyAdFailed(error != null ? error.getErrorCode() : 80001, error != null ? error.getErrorMsg() : "error is null");
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        event(1008);
    }

    @Override
    public void onADClicked() {
        event(1009);
    }

    @Override
    public void onADClosed() {
        event(1014);
    }
}
