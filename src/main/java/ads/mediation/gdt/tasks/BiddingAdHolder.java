package ads.mediation.gdt.tasks;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

/**
 * A GDT loader whose loaded ad takes part in bidding: whether the ad is ready, its request id and
 * its price.
 */
public abstract class BiddingAdHolder extends MediationAdLoaderBaseFunction {
    public LADI ladiAd;

    public abstract Map<String, Object> getExtraInfo();

    public String getBiddingSlot() {
        Map<String, Object> extra = ladiAd != null ? getExtraInfo() : null;
        Object requestId = extra != null ? extra.get("request_id") : null;
        return requestId != null ? requestId.toString() : null;
    }

    public Integer getBiddingValue() {
        return ladiAd instanceof IBidding ? ((IBidding) ladiAd).getECPM() : null;
    }
}
