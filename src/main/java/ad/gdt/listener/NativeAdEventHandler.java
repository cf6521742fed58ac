/*
 * Relays native ad SDK events to a shared NativeAdController: an exposure fills a SparseArray for
 * the controller's event callback, a click is passed to handleClick, and errors and status changes
 * are ignored.
 */
package ad.gdt.listener;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import app.ads.helper.AdViewHelper;

public class NativeAdEventHandler implements NativeADEventListener {
    public final NativeAdController controller;

    public NativeAdEventHandler(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onADExposed() {
        AdLogger.log("onADExposed");
        NativeAdController adController = controller;
        // With no callback set, an exposure is only logged and no array is built.
        if (adController.eventCallback != null) {
            SparseArray<Object> array = new SparseArray<>();
            AdViewHelper.putSparseClass(60009, array, -99999987, -99999985, Void.class);
            adController.eventCallback.apply(array);
        }
    }

    @Override
    public void onADClicked() {
        AdLogger.log("onADClicked");
        // Unlike exposure, the click is handled by the controller rather than here.
        controller.handleClick();
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADStatusChanged() {
    }
}
