package ad.gdt.listener;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.core.common.util.AdViewHelper;

public class NativeAdEventAdapter implements NativeADEventListener {
    public final NativeAdData ad;

    @Override
    public void onADError(AdError adError) {
    }
    @Override
    public void onADClicked() {
        AdLogger.log("onADClicked");
        // Every click is forwarded to the wrapped ad; errors and status changes are ignored.
        this.ad.handleClick();
    }

    @Override
    public void onADExposed() {
        AdLogger.log("onADExposed");
        // The map is built and filled only when an exposure listener is set, so exposures without
        // one cost nothing beyond the log line.
        if (this.ad.exposureListener != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdViewHelper.dispatch(60009, sparseArray, -99999987, -99999985, Void.class);
            this.ad.exposureListener.apply(sparseArray);

        }
    }

    @Override
    public void onADStatusChanged() {
    }

    public NativeAdEventAdapter(NativeAdData ad){
        this.ad = ad;
    }
}
