/*
 * Receives the unified banner SDK's load and interaction callbacks for one banner holder. Load
 * results go to the holder's ad manager only once: the shared destroyed flag lets whichever of
 * success or failure arrives first win, and the other is dropped. Interaction events are forwarded
 * to the holder's mGMAd bridge as a SparseArray filled by AdViewHelper.putSparseClass with an
 * event code.
 */
package ads.mediation.gdt.tasks;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import app.ads.helper.AdViewHelper;

public class BannerAdListener implements UnifiedBannerADListener {
    public final GdtAdLoader.BannerHolder holder;

    public BannerAdListener(GdtAdLoader.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onADReceive() {
        // 加载结果只回调一次
        if (holder.destroyed) {
            return;
        }
        // The flag is set before notifying, so a later onNoAD or a repeated onADReceive returns
        // early.
        holder.destroyed = true;
        if (holder.expressView != null) {
            // Under client bidding, the reported eCPM is stored as the price, and any non-positive
            // value is clamped to 0 (for example, -1 becomes 0). Under multi bidding, only the
            // eCPM level is stored.
            if (holder.loader.adManager.isClientBidding()) {
                int ecpm = holder.expressView.getECPM();
                holder.setCpm(ecpm > 0 ? ecpm : 0);
            } else if (holder.loader.adManager.isMultiBidding()) {
                holder.setCpmLevel(holder.expressView.getECPMLevel());
            }
        }
        holder.loader.adManager.notifyAdSuccess(holder, holder.mGMAd);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (holder.destroyed) {
            return;
        }
        holder.destroyed = true;
        // A null error is still reported as a failure, with code -1 and a fixed message.
        holder.loader.adManager.notifyAdFailed(adError != null ? adError.getErrorCode() : -1,
                adError != null ? adError.getErrorMsg() : "位置错误");
    }

    @Override
    public void onADClicked() {
        // With no bridge attached, the event is dropped silently. Each event handler differs only
        // in the code it passes: 1009 for click, 1014 for close, 1008 for exposure and 1016 for
        // leaving the application.
        if (holder.mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            // 通过 GM 桥回传广告事件
            AdViewHelper.putSparseClass(1009, values, -99999987, -99999985, Void.class);
            holder.mGMAd.apply(values);
        }

    }

    @Override
    public void onADClosed() {
        if (holder.mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(1014, values, -99999987, -99999985, Void.class);
            holder.mGMAd.apply(values);
        }
    }

    @Override
    public void onADExposure() {
        if (holder.mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(1008, values, -99999987, -99999985, Void.class);
            holder.mGMAd.apply(values);
        }
    }

    @Override
    public void onADLeftApplication() {
        if (holder.mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(1016, values, -99999987, -99999985, Void.class);
            holder.mGMAd.apply(values);
        }
    }
}
