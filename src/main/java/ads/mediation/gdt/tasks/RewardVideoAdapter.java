package ads.mediation.gdt.tasks;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import ad.gdt.listener.LoaderSwitch;
import adapter.utils.ClockUtil;
import app.ads.helper.AdViewHelper;

/**
 * The GDT adapter's reward video loader, and the loaded ad's bridge: the mediation SDK asks it
 * whether it is ready (8121) and for its request id (8147), and shows it over an activity (8113,
 * 8114 the activity); its events go to the ad's GM bridge (1008 show, 1009 click, 1010 video
 * complete, 1011 reward with 8260 verified, 1014 close).
 */
public class RewardVideoAdapter extends BiddingAdHolder implements RewardVideoADListener, LoaderSwitch {
    private Context context;
    public RewardVideoAD ad;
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
        AdThreadUtils.mainHandler.post(new RewardInitTask(this, context));
    }

    public void initAd(Context context) {
        ad = new RewardVideoAD(context, slot.getADNId(), this);
        ladiAd = ad;
        ad.loadAD();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return ad.getExtraInfo();
    }

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        if (code == 8121) {
            return (T) new BiddingAdReadyCallable(this).call();
        } else if (code == 8147) {
            try {
                return (T) AdThreadUtils.submitTask(new BiddingSlotCallable(this)).get(500L, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                return null;
            }
        } else if (code == 8113) {
            AdThreadUtils.mainHandler.post(new ShowRewardTask(this, values.objectValue(8114, Activity.class)));
        } else {
            return super.call(code, values, type);
        }
        return MediationValueUtil.checkClassType(type);
    }

    private SparseArray<Object> event(int code) {
        SparseArray<Object> values = new SparseArray<>();
        AdViewHelper.putSparseClass(code, values, -99999987, -99999985, Void.class);
        return values;
    }

    @Override
    public void onADLoad() {
        if (isClientBidding()) {
            setCpm(Math.max(ad.getECPM(), 0));
        }
        gmAd = getGMBridge();
        notifyAdSuccess(this, gmAd);
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        gmAd.apply(event(1008));
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        SparseArray<Object> values = event(1011);
        values.put(8260, true);
        gmAd.apply(values);
    }

    @Override
    public void onADClick() {
        gmAd.apply(event(1009));
    }

    @Override
    public void onVideoComplete() {
        gmAd.apply(event(1010));
    }

    @Override
    public void onADClose() {
        gmAd.apply(event(1014));
    }

    @Override
    public void onError(AdError error) {
        notifyAdFailed(error != null ? error.getErrorCode() : 80001, error != null ? error.getErrorMsg() : "error is null");
    }
}
