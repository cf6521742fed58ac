package ads.mediation.gdt.tasks;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import ad.gdt.listener.LoaderSwitch;
import adapter.utils.ClockUtil;
import app.ads.helper.AdViewHelper;

/**
 * The GDT adapter's splash loader, and the loaded ad's bridge: the mediation SDK asks it whether
 * it is ready (8121) and for its request id (8147), shows it in a container (8113, 8114 the
 * container) and sends the win notice (8142); its events go to the ad's GM bridge (1008 show, 1009
 * click, 1014 dismissed).
 */
public class SplashAdLoader extends MediationAdLoaderBaseFunction implements SplashADListener, LoaderSwitch {
    private Context context;
    public SplashAD splashAd;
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
        AdThreadUtils.mainHandler.post(new DelayedInitRunnable(this, context, 0, false));
    }

    /** Fetches a splash ad; mode is the fetch delay, and an ad still valid is kept unless forceReload. */
    public void initAd(Context context, int mode, boolean forceReload) {
        if (splashAd != null && splashAd.isValid() && !forceReload) {
            return;
        }
        splashAd = new SplashAD(context, slot.getADNId(), this, mode);
        splashAd.fetchAdOnly();
    }

    /** The request id of the loaded ad. */
    public String loadAd() {
        Object requestId = getAdInfo().get("request_id");
        return requestId != null ? requestId.toString() : null;
    }

    public Map<String, Object> getAdInfo() {
        return splashAd.getExtraInfo();
    }

    public void showInContainer(ViewGroup container) {
        splashAd.showAd(container);
    }

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        if (code == 8121) {
            return (T) new SplashReadyCallable(this).call();
        } else if (code == 8147 && splashAd != null) {
            try {
                return (T) AdThreadUtils.submitTask(new AdSourceCallable(this)).get(500L, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                return null;
            }
        } else if (code == 8113) {
            AdThreadUtils.mainHandler.post(new ContainerRenderRunnable(this, values.objectValue(8114, ViewGroup.class)));
        } else if (code == 8142 && splashAd != null) {
            new SplashWinNotifier(this).run();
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
    public void onADLoaded(long expireTimestamp) {
        if (isClientBidding()) {
            setCpm(Math.max(splashAd.getECPM(), 0));
        }
        gmAd = getGMBridge();
        notifyAdSuccess(this, gmAd);
    }

    @Override
    public void onNoAD(AdError error) {
        notifyAdFailed(error != null ? error.getErrorCode() : 80001, error != null ? error.getErrorMsg() : "error is null");
    }

    @Override
    public void onADPresent() {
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
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        event(1014);
    }
}
