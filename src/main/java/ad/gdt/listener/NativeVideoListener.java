/*
 * Relays two video events of a native express ad, completion and error, to the callback in a
 * shared AdCallbackHolder, each packed as a SparseArray of integer-keyed values. The callback is
 * read from the holder at each event, and when it is null the event is only logged. Every other
 * media event is accepted and ignored.
 */
package ad.gdt.listener;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import app.ads.helper.AdViewHelper;

/**
 * Forwards the video events of a native express ad to the ad callback.
 */
public class NativeVideoListener implements NativeExpressMediaListener {

    /**
     * Shared holder whose callback field is looked up on each event instead of being stored in
     * this listener.
     */
    public final AdCallbackHolder callbackHolder;

    /**
     * Constructor
     *
     * @param holder AdCallbackHolder
     */
    public NativeVideoListener(AdCallbackHolder holder) {
        this.callbackHolder = holder;
    }

    /**
     * Init, loading, ready, start and pause events are not forwarded.
     */
    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        AdLogger.log("onVideoComplete nativeExpressADView = " + nativeExpressADView);
        // Skips building the argument array when no callback is set; the event has already been
        // logged above.
        if (this.callbackHolder.callback != null) {
            SparseArray<Object> arg = new SparseArray<>();
            AdViewHelper.putSparseClass(60005, arg, -99999987, -99999985, Void.class);
            this.callbackHolder.callback.apply(arg);
        }
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        AdLogger.log("onVideoError nativeExpressADView = " + nativeExpressADView + " adError = " + adError);
        if (this.callbackHolder.callback != null) {
            SparseArray<Object> arg = new SparseArray<>();
            arg.put(-99999987, 60010);
            arg.put(-99999985, Void.class);
            // The SDK error is wrapped in an AdErrorBridge under key 50006 so the callback
            // receives it together with the event keys.
            arg.put(50006, new AdErrorBridge(adError));
            this.callbackHolder.callback.apply(arg);
        }
    }

    /**
     * Page open, page close and caching events are likewise not forwarded.
     */
    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

}
