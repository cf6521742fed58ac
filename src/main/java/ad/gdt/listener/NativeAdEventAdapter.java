/*
 * Forwards native ad events from the ad SDK's listener to a NativeAdController. Clicks go to its
 * click handler, and exposures fill a SparseArray through AdViewHelper and pass it to its
 * eventCallback. Errors and status changes are ignored.
 */
package ad.gdt.listener;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import app.ads.helper.AdViewHelper;

public class NativeAdEventAdapter implements NativeADEventListener {
    public final NativeAdController ad;

    @Override
    public void onADError(AdError adError) {
    }
    @Override
    public void onADClicked() {
        AdLogger.log("onADClicked");
        this.ad.handleClick();
    }

    @Override
    public void onADExposed() {
        AdLogger.log("onADExposed");
        // Skips the exposure notification when no callback is set.
        if (this.ad.eventCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            AdViewHelper.putSparseClass(60009, sparseArray, -99999987, -99999985, Void.class);
            this.ad.eventCallback.apply(sparseArray);

        }
    }

    @Override
    public void onADStatusChanged() {
    }

    public NativeAdEventAdapter(NativeAdController ad){
        this.ad = ad;
    }
}
