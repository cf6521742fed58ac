/*
 * Adapts a NativeExpressADView to the MediationNativeAd base. The constructor reads the view's
 * bound AdData once, fills a SparseArray of keyed values (interaction type, title, description,
 * and a price or price level) and publishes it with notifyNativeValue. The mediation side then
 * drives the ad through applyFunction or call, which handle the same payload ids: render, hand out
 * the view, destroy, destroyed query, win and loss notices, and request id. The mainThread flag
 * decides whether view work goes through AdThreadUtils or runs inline. Destroy is always posted to
 * the main looper.
 */
package ads.mediation.gdt.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.GdtDrawLoader;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import adapter.utils.ClockUtil;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class GdtNativeExpressAd extends MediationNativeAd {
    /**
     * The wrapped view; the constructor dereferences it immediately, so it must be non-null at
     * construction.
     */
    public NativeExpressADView expressView;

    /**
     * Its adMap loses this view on destroy; adManager itself is dereferenced there without a null
     * check, so it must be set.
     */
    public NativeExpressAdManager adManager;
    /**
     * Set by the destroy branch and read by the 8120 query; volatile, so a read on another thread
     * sees the write.
     */
    public volatile boolean destroyed = false;

    /**
     * When true, render is posted through AdThreadUtils.mainHandler, win and loss notices go to
     * AdThreadUtils.execute, and the request id is fetched through a submitted task; when false,
     * all of these run on the caller's thread.
     */
    public boolean mainThread;

    public GdtNativeExpressAd(NativeExpressAdManager adManager, GdtDrawLoader mediationNativeLoader, Function<SparseArray<Object>, Object> dispatcher, NativeExpressADView expressADView, boolean mainThread) {
        super(mediationNativeLoader, dispatcher);
        this.expressView = expressADView;
        this.adManager = adManager;
        this.mainThread = mainThread;
        SparseArray<Object> nativeInfo = new SparseArray<>();
        // Assumes the view already has bound data; every value published below comes from this one
        // AdData.
        AdData adData = this.expressView.getBoundData();
        // 8060: interaction type, derived from the ad pattern type
        if (adData.getAdPatternType() == 2) {
            // Only pattern type 2 attaches the listener, so video events are forwarded only for
            // those ads; mediaListener is already non-null here because field initializers run
            // before the constructor body.
            this.expressView.setMediaListener(mediaListener);
            nativeInfo.put(8060, 5);
        } else if (adData.getAdPatternType() == 4 || adData.getAdPatternType() == 1) {
            nativeInfo.put(8060, 3);
        } else if (adData.getAdPatternType() == 3) {
            nativeInfo.put(8060, 4);
        } else {
            // Types 1 and 4 and every unlisted type share the value 3; for example, type 7 yields
            // 3.
            nativeInfo.put(8060, 3);
        }
        String title = adData.getTitle();
        String desc = adData.getDesc();
        nativeInfo.put(8059, 3);
        // Client bidding is checked first, so the ECPM level is stored only when the ad is multi
        // bidding and not client bidding; in neither mode is any price entry added.
        if (this.isClientBidding()) {
            double price = adData.getECPM();
            // Non-positive prices are clamped: -1 becomes 0, while 150 stays 150.
            price = price <= 0 ? 0 : price;
            nativeInfo.put(8016, price);
        } else if (this.isMultiBidding()) {
            String ecpmLever = adData.getECPMLevel();
            nativeInfo.put(8058, ecpmLever);
        }
        nativeInfo.put(8033, true);
        nativeInfo.put(8045, title);
        nativeInfo.put(8046, desc);
        // Published only after every entry is in place, so the base receives the complete set in
        // one call.
        notifyNativeValue(nativeInfo);
    }


    /**
     * Forwards only start, pause, complete and error to the base; the other video events do
     * nothing.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            GdtNativeExpressAd.this.notifyOnVideoStart();
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            GdtNativeExpressAd.this.notifyOnVideoPause();
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            GdtNativeExpressAd.this.notifyOnVideoComplete();
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError adError) {
            // A null error still reports a video error, with a fixed code and message in place of
            // the SDK's.
            if (adError != null) {
                GdtNativeExpressAd.this.notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                GdtNativeExpressAd.this.notifyOnVideoError(80004, "aderror is null");
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {

        }
    };


    /**
     * Handles payloads delivered as a SparseArray and has the same branches as call below; the
     * only difference is how the 8144 map is read. Any id without an early return, including
     * unknown ids, ends at MediationValueUtil.checkClassType(type).
     */
    @Override
    public <T> T applyFunction(int payloadId, SparseArray<Object> payloads, Class<T> type) {
        // 6083: render the express view
        if (payloadId == 6083) {
            // With mainThread, render is posted and runs later, so this method returns before
            // rendering starts; the null check sits inside the runnable because it runs after this
            // call returns.
            if (mainThread) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (expressView != null) {
                            expressView.render();
                        }
                    }
                };
                AdThreadUtils.mainHandler.post(runnable);
            } else {
                if (expressView != null) {
                    expressView.render();
                }
            }
        } else if (payloadId == 6081) {
            // 6081: hand out the underlying ad view
            if (this.isServerBidding()) {
                // Under server bidding, the view's own ECPM is set as its bid price before the
                // view is handed out.
                expressView.setBidECPM(expressView.getECPM());
            }
            // This cast is unchecked, so the caller's type must accept a NativeExpressADView.
            return (T) expressView;
        } else if (payloadId == 8135) {
            return (T) Boolean.TRUE;
        } else if (payloadId == 8109) {
            // 8109: destroy
            destroyed = true;
            // The flag and the map removal happen synchronously, so 8120 reports destroyed at once
            // even though the view's destroy runs later.
            if (adManager.adMap != null) {
                adManager.adMap.remove(expressView);
            }

            // Destroy always goes to the main looper, whatever mainThread says.
            new Handler(Looper.getMainLooper())
                    .post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (expressView != null) {
                                        expressView.destroy();
                                    }
                                }
                            });

        } else if (payloadId == 8120) {
            // 8120: is destroyed
            return (T) Boolean.valueOf(destroyed);
        } else if (payloadId == 8142) {
            // 8142: bidding win notification
            if (expressView != null) {
                try {
                    // getCpm is truncated to int, so 12.9 is sent as 12. With mainThread, the try
                    // only covers handing the runnable off; anything the notice throws happens
                    // later, outside it.
                    if (mainThread) {
                        AdThreadUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                expressView.sendWinNotification((int) getCpm());
                            }
                        });
                    } else {
                        expressView.sendWinNotification((int) getCpm());
                    }
                } catch (Exception e) {

                }

            }
        } else if (payloadId == 8144) {
            // 8144: bidding loss notification
            Map<String, Object> map = MediationValueUtil.objectValue(payloads.get(8006), Map.class, null);
            // Nothing is sent when the map under 8006 or the view is null.
            if (map != null && expressView != null) {
                try {
                    Object obj = map.get("bidding_lose_reason");
                    // A missing reason, or a value of another type, sends no loss notice.
                    if (obj instanceof MediationConstant.BiddingLossReason) {
                        // ClockUtil turns the mediation loss reason into the int that the view's
                        // loss notice takes.
                        int losReason = ClockUtil.mapBiddingLossReason((MediationConstant.BiddingLossReason) obj);
                        if (mainThread) {
                            AdThreadUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    expressView.sendLossNotification(0, losReason, null);
                                }
                            });
                        } else {
                            expressView.sendLossNotification(0, losReason, null);
                        }

                    }

                } catch (Exception e) {

                }
            }
        } else if (payloadId == 8147) {
            // 8147: request id
            return (T) fetchRequestId();
        }
        // Reached after render, destroy, the win and loss notices, and any unknown id.
        return MediationValueUtil.checkClassType(type);
    }

    @Override
    public ValueSet values() {
        // No value set is offered, so callers get null.
        return null;
    }

    /**
     * Reads request_id from the view's extra info and returns its string form. Returns null when
     * the view or the map is null, when the key is absent, or when any Throwable is raised.
     */
    public final String getRequestId() {
        try {
            if (expressView != null) {
                Map<String, Object> extraInfo = expressView.getExtraInfo();
                if (extraInfo != null) {
                    Object object = extraInfo.get("request_id");
                    if (object != null) {
                        return object.toString();
                    }
                }
            }
        } catch (Throwable throwable){

        }
        return null;
    }

    /**
     * ValueSet counterpart of applyFunction with the same branches; only the 8144 map is read
     * through payloads.objectValue.
     */
    @Override
    public <T> T call(int payloadId, ValueSet payloads, Class<T> type) {
        // 6083: render the express view
        if (payloadId == 6083) {
            if (mainThread) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (expressView != null) {
                            expressView.render();
                        }
                    }
                };
                AdThreadUtils.mainHandler.post(runnable);
            } else {
                if (expressView != null) {
                    expressView.render();
                }
            }
        } else if (payloadId == 6081) {
            // 6081: hand out the underlying ad view
            if (this.isServerBidding()) {
                expressView.setBidECPM(expressView.getECPM());
            }
            return (T) expressView;
        } else if (payloadId == 8135) {
            return (T) Boolean.TRUE;
        } else if (payloadId == 8109) {
            // 8109: destroy
            destroyed = true;
            if (adManager.adMap != null) {
                adManager.adMap.remove(expressView);
            }

            new Handler(Looper.getMainLooper())
                    .post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (expressView != null) {
                                        expressView.destroy();
                                    }
                                }
                            });

        } else if (payloadId == 8120) {
            // 8120: is destroyed
            return (T) Boolean.valueOf(destroyed);
        } else if (payloadId == 8142) {
            // 8142: bidding win notification
            if (expressView != null) {
                try {
                    if (mainThread) {
                        AdThreadUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                expressView.sendWinNotification((int) getCpm());
                            }
                        });
                    } else {
                        expressView.sendWinNotification((int) getCpm());
                    }
                } catch (Exception e) {

                }

            }
        } else if (payloadId == 8144) {
            // 8144: bidding loss notification
            Map<String, Object> map = payloads.objectValue(8006, Map.class);
            if (map != null && expressView != null) {
                try {
                    Object obj = map.get("bidding_lose_reason");
                    if (obj instanceof MediationConstant.BiddingLossReason) {
                        int losReason = ClockUtil.mapBiddingLossReason((MediationConstant.BiddingLossReason) obj);
                        if (mainThread) {
                            AdThreadUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    expressView.sendLossNotification(0, losReason, null);
                                }
                            });
                        } else {
                            expressView.sendLossNotification(0, losReason, null);
                        }

                    }

                } catch (Exception e) {

                }
            }
        } else if (payloadId == 8147) {
            // 8147: request id
            return (T) fetchRequestId();
        }
        return MediationValueUtil.checkClassType(type);
    }


    /**
     * With mainThread, the lookup is submitted as a RequestIdCallable and awaited for at most 500
     * ms; on timeout, interruption or any error the trace is printed and null is returned.
     * Otherwise getRequestId runs inline.
     */
    public final String fetchRequestId() {
        String requestId = null;
        if (mainThread) {
            Future future = AdThreadUtils.submitTask(new RequestIdCallable(this));
            try {
                // For example, a lookup taking 600 ms yields null here, even if it later succeeds.
                requestId = (String) future.get(500L, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            requestId = getRequestId();
        }
        return requestId;
    }
}
