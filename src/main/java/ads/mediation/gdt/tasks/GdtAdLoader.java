package ads.mediation.gdt.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.function.Function;

import ad.gdt.listener.LoaderSwitch;
import adapter.utils.ClockUtil;

/**
 * The GDT adapter's banner loader: loads a UnifiedBannerView for the slot; the banner's events
 * reach the mediation SDK through BannerAdListener.
 */
public class GdtAdLoader extends MediationAdLoaderBaseFunction implements LoaderSwitch {
    public final MediationAdLoaderBaseFunction adManager = this;
    private Context context;
    private MediationAdSlotValueSet slot;

    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        this.context = context;
        this.slot = slot;
        ClockUtil.loadGdtAdapterV2(context, slot, null, listener, this);
    }

    @Override
    public void useOriginLoader() {
        AdThreadUtils.mainHandler.post(new GdtAdLoadTask(this, slot, context));
    }

    public void loadAd(MediationAdSlotValueSet slot, Context context) {
        BannerHolder holder = new BannerHolder(this);
        holder.mGMAd = getGMBridge();
        holder.expressView = new UnifiedBannerView(context, slot.getADNId(), new BannerAdListener(holder));
        holder.expressView.loadAD();
    }

    /** One loaded banner; destroyed is set once its load result has been reported. */
    public static class BannerHolder implements Bridge {
        public final GdtAdLoader loader;
        public UnifiedBannerView expressView;
        public Function<SparseArray<Object>, Object> mGMAd;
        public boolean destroyed;
        private double cpm;
        private String cpmLevel;

        public BannerHolder(GdtAdLoader loader) {
            this.loader = loader;
        }

        public void setCpm(double cpm) {
            this.cpm = cpm;
        }

        public double getCpm() {
            return cpm;
        }

        public void setCpmLevel(String cpmLevel) {
            this.cpmLevel = cpmLevel;
        }

        /** The banner's view, to be shown. */
        public UnifiedBannerView loadAd() {
            return expressView;
        }

        @Override
        public <T> T call(int code, ValueSet values, Class<T> type) {
            if (code == 6081) {
                return (T) new BannerReadyCallable(this).call();
            } else if (code == 8121) {
                return (T) new UnifiedBannerReadyCallable(this).call();
            } else if (code == 8142 && expressView != null) {
                new BannerWinNotifier(this).run();
            } else if (code == 8109 && expressView != null) {
                expressView.destroy();
            }
            return MediationValueUtil.checkClassType(type);
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }
}
