/*
 * Forwards native ad events from the SDK to its NativeAdController. An exposure is logged, packed
 * into a SparseArray and passed to the controller's eventCallback. A click is logged and handed to
 * handleClick. Errors and status changes are received and ignored.
 */
package ad.gdt.listener;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import app.ads.helper.AdViewHelper;

public class NativeAdListener implements NativeADEventListener {
    public final NativeAdController parent;

    public NativeAdListener(NativeAdController parent) {
        this.parent = parent;
    }

    @Override
    public void onADExposed() {
        AdLogger.log("onADExposed");
        // With no callback set, the exposure is only logged.
        if (parent.eventCallback != null) {
            // Build the exposure event values and hand them to the session's callback
            SparseArray<Object> valueSet = new SparseArray<>();
            AdViewHelper.putSparseClass(60009, valueSet, -99999987, -99999985, Void.class);
            parent.eventCallback.apply(valueSet);
        }
    }

    @Override
    public void onADClicked() {
        AdLogger.log("onADClicked");
        // All click handling beyond the log line is done by the controller.
        parent.handleClick();
    }

    @Override
    public void onADError(AdError adError) {

    }

    @Override
    public void onADStatusChanged() {

    }
}
