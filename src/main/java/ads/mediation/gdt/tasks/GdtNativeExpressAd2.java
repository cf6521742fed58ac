/*
 * Wraps an express native ad view as a mediation native ad. The constructor reads the view's bound
 * data and pushes a single batch of values to the base class: title, description, a value derived
 * from the pattern type, and a price that depends on the bidding mode. After that, integer codes
 * arrive through applyFunction (SparseArray arguments) or call (ValueSet arguments), and these
 * render, hand out, destroy or bid-notify the view. Both dispatchers take the same branches and
 * differ only in how the 8144 branch reads its loss map. The async flag is fixed at construction
 * and decides whether view work runs on the caller's thread or goes through AdThreadUtils. The
 * volatile destroyed flag links a destroy request to later status queries.
 */
package ads.mediation.gdt.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import adapter.utils.ClockUtil;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class GdtNativeExpressAd2 extends MediationNativeAd {
    /**
     * When true, render is posted to AdThreadUtils.mainHandler, bid notifications go through
     * AdThreadUtils.execute, and request-id reads go through a submitted task with a 500 ms limit;
     * destroy is posted to the main looper either way.
     */
    public boolean async;
    /**
     * Volatile so that a destroy requested on one thread is seen by a later 8120 status query on
     * another thread; it is set to true and never cleared.
     */
    public volatile boolean destroyed = false;
    public NativeExpressADView expressView;
    public GdtNativeAdManager manager;

    public GdtNativeExpressAd2(GdtNativeAdManager gdtNativeAdManager, GdtNativeLoader gdtNativeLoader, Function<SparseArray<Object>, Object> function, NativeExpressADView nativeExpressADView, boolean z) {
        super(gdtNativeLoader, function);
        this.expressView = nativeExpressADView;
        this.manager = gdtNativeAdManager;
        this.async = z;
        SparseArray<Object> sparseArray = new SparseArray<>();
        // getBoundData is dereferenced without a check, so the view must already carry bound ad
        // data when this wrapper is built.
        AdData boundData = this.expressView.getBoundData();
        // The pattern type picks the value stored under key 8060: type 2 gives 5 and also attaches
        // mediaListener, type 3 gives 4, and types 1 and 4 and any other type give 3.
        if (boundData.getAdPatternType() == 2) {
            // mediaListener is a field initializer, which runs before this constructor body, so it
            // is already set here; only pattern type 2 gets its video callbacks forwarded.
            this.expressView.setMediaListener(this.mediaListener);
            sparseArray.put(8060, 5);
        } else if (boundData.getAdPatternType() == 4) {
            sparseArray.put(8060, 3);
        } else if (boundData.getAdPatternType() == 1) {
            sparseArray.put(8060, 3);
        } else if (boundData.getAdPatternType() == 3) {
            sparseArray.put(8060, 4);
        } else {
            sparseArray.put(8060, 3);
        }
        sparseArray.put(8033, true);
        sparseArray.put(8045, boundData.getTitle());
        sparseArray.put(8046, boundData.getDesc());
        sparseArray.put(8059, 3);
        // Client bidding reports the ECPM as a Double floored at zero, so -1 becomes 0.0 and 350
        // becomes 350.0; otherwise multi bidding reports the ECPM level under 8058, and any other
        // mode adds no price.
        if (isClientBidding()) {
            sparseArray.put(8016, Double.valueOf(Double.max(boundData.getECPM(), 0.0)));
        } else if (isMultiBidding()) {
            sparseArray.put(8058, boundData.getECPMLevel());
        }
        sparseArray.put(8033, true);
        // Hands every collected value to the base class in one batch, after all keys are filled
        // in.
        notifyNativeValue(sparseArray);
    }

    /**
     * Backs code 8147 in both dispatchers; a null result means no id, a timeout, or any failure of
     * the submitted task, whose stack trace is printed and not rethrown.
     */
    public final String fetchRequestId() {
        String str = null;
        if (this.async) {
            // Read the request id off the calling thread, waiting at most 500 ms
            Future futureSubmitTask = AdThreadUtils.submitTask(new RequestIdCallable2(this));
            try {
                str = (String) futureSubmitTask.get(500L, TimeUnit.MILLISECONDS);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return str;
        }
        // Without async, the read happens inline on the calling thread with no time limit.
        return readRequestId();
    }

    /**
     * Dispatches a mediation code with SparseArray arguments; any code that returns nothing
     * specific falls through to MediationValueUtil.checkClassType(cls), so the caller gets
     * whatever that fallback yields for the requested type.
     */
    @Override
    public <T> T applyFunction(int i, SparseArray<Object> sparseArray, Class<T> cls) {
        // 6083 renders the view, posting the work to AdThreadUtils.mainHandler in async mode; the
        // posted Runnable checks expressView again at the moment it runs.
        if (i == 6083) {
            if (this.async) {
                AdThreadUtils.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (GdtNativeExpressAd2.this.expressView != null) {
                            GdtNativeExpressAd2.this.expressView.render();
                        }
                    }
                });
            } else {
                NativeExpressADView nativeExpressADView = this.expressView;
                if (nativeExpressADView != null) {
                    nativeExpressADView.render();
                }
            }
        } else if (i == 6081) {
            // Under server bidding, the view's own ECPM is set as its bid price before the view
            // itself is returned.
            if (isServerBidding()) {
                NativeExpressADView nativeExpressADView2 = this.expressView;
                nativeExpressADView2.setBidECPM(nativeExpressADView2.getECPM());
            }
            return (T) this.expressView;
        }
        // 8135 always answers TRUE, whatever the arguments.
        if (i == 8135) {
            return (T) Boolean.TRUE;
        }
        // 8109 destroys the ad: the flag and the map removal take effect at once, while
        // view.destroy() is posted to the main looper, so the view is torn down later on the main
        // thread whether or not async is set.
        if (i == 8109) {
            this.destroyed = true;
            // The static map on GdtNativeAdManager is keyed by view and shared by every wrapper,
            // so removing this view's key leaves the other entries in place.
            Map<NativeExpressADView, GdtNativeExpressAd2> adMap = GdtNativeAdManager.expressAdMap;
            if (adMap != null) {
                adMap.remove(this.expressView);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (GdtNativeExpressAd2.this.expressView != null) {
                        GdtNativeExpressAd2.this.expressView.destroy();
                    }
                }
            });
        } else if (i == 8120) {
            // 8120 reports whether destroy has been requested, not whether the posted destroy has
            // already run.
            return (T) Boolean.valueOf(this.destroyed);
        }
        // 8142 sends a win notice priced at getCpm() cast to an int, which truncates, so 123.9
        // becomes 123.
        if (i == 8142) {
            IBidding bidding = this.expressView;
            if (bidding != null) {
                // The try covers only what runs on this thread; in async mode the notification
                // runs later inside the executed Runnable, outside this catch.
                try {
                    if (this.async) {
                        AdThreadUtils.execute(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                GdtNativeExpressAd2.this.expressView.sendWinNotification((int) GdtNativeExpressAd2.this.getCpm());
                            }
                        });
                    } else {
                        bidding.sendWinNotification((int) getCpm());
                    }
                } catch (Exception e) {
                    // notification failures are ignored
                }
            }
        } else if (i == 8144) {
            // The loss details are read as a Map under key 8006, with null as the default; when
            // there is no map or no view, nothing is sent.
            Map map = MediationValueUtil.objectValue(sparseArray.get(8006), Map.class, null);
            if (map != null && this.expressView != null) {
                try {
                    Object reason = map.get("bidding_lose_reason");
                    // Only an entry that is a BiddingLossReason triggers a notice; ClockUtil maps
                    // it to an int code, which is sent with price 0 and a null third argument.
                    if (reason instanceof MediationConstant.BiddingLossReason) {
                        // Declared final so that the async Runnable can capture it.
                        final int lossReason = ClockUtil.mapBiddingLossReason((MediationConstant.BiddingLossReason) reason);
                        if (this.async) {
                            AdThreadUtils.execute(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    GdtNativeExpressAd2.this.expressView.sendLossNotification(0, lossReason, null);
                                }
                            });
                        } else {
                            this.expressView.sendLossNotification(0, lossReason, null);
                        }
                    }
                } catch (Exception e) {
                    // notification failures are ignored
                }
            }
        } else if (i == 8147) {
            // In async mode this can block the caller for up to 500 ms.
            return (T) fetchRequestId();
        }
        return MediationValueUtil.checkClassType(cls);
    }

    /**
     * Same dispatch as applyFunction, but taking ValueSet arguments; only the 8144 branch differs.
     */
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (i == 6083) {
            if (this.async) {
                AdThreadUtils.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (GdtNativeExpressAd2.this.expressView != null) {
                            GdtNativeExpressAd2.this.expressView.render();
                        }
                    }
                });
            } else {
                NativeExpressADView nativeExpressADView = this.expressView;
                if (nativeExpressADView != null) {
                    nativeExpressADView.render();
                }
            }
        } else if (i == 6081) {
            if (isServerBidding()) {
                NativeExpressADView nativeExpressADView2 = this.expressView;
                nativeExpressADView2.setBidECPM(nativeExpressADView2.getECPM());
            }
            return (T) this.expressView;
        }
        if (i == 8135) {
            return (T) Boolean.TRUE;
        }
        if (i == 8109) {
            this.destroyed = true;
            Map<NativeExpressADView, GdtNativeExpressAd2> adMap = GdtNativeAdManager.expressAdMap;
            if (adMap != null) {
                adMap.remove(this.expressView);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (GdtNativeExpressAd2.this.expressView != null) {
                        GdtNativeExpressAd2.this.expressView.destroy();
                    }
                }
            });
        } else if (i == 8120) {
            return (T) Boolean.valueOf(this.destroyed);
        }
        if (i == 8142) {
            IBidding bidding = this.expressView;
            if (bidding != null) {
                try {
                    if (this.async) {
                        AdThreadUtils.execute(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                GdtNativeExpressAd2.this.expressView.sendWinNotification((int) GdtNativeExpressAd2.this.getCpm());
                            }
                        });
                    } else {
                        bidding.sendWinNotification((int) getCpm());
                    }
                } catch (Exception e) {
                    // notification failures are ignored
                }
            }
        } else if (i == 8144) {
            // Reads the loss map straight from the ValueSet under key 8006, rather than through
            // MediationValueUtil with a default.
            Map map = valueSet.objectValue(8006, Map.class);
            if (map != null && this.expressView != null) {
                try {
                    Object reason = map.get("bidding_lose_reason");
                    if (reason instanceof MediationConstant.BiddingLossReason) {
                        final int lossReason = ClockUtil.mapBiddingLossReason((MediationConstant.BiddingLossReason) reason);
                        if (this.async) {
                            AdThreadUtils.execute(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    GdtNativeExpressAd2.this.expressView.sendLossNotification(0, lossReason, null);
                                }
                            });
                        } else {
                            this.expressView.sendLossNotification(0, lossReason, null);
                        }
                    }
                } catch (Exception e) {
                    // notification failures are ignored
                }
            }
        } else if (i == 8147) {
            return (T) fetchRequestId();
        }
        return MediationValueUtil.checkClassType(cls);
    }

    /**
     * Returns the "request_id" entry of the view's extra info as a string, or null when the view
     * is null, the entry is absent, or anything throws, such as getExtraInfo returning null.
     */
    public final String readRequestId() {
        Object obj;
        try {
            return (this.expressView == null || (obj = this.expressView.getExtraInfo().get("request_id")) == null) ? null : obj.toString();
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Always returns null; this wrapper exposes no ValueSet of its own.
     */
    @Override
    public ValueSet values() {
        return null;
    }

    /**
     * Load, cache, readiness and page open or close events are dropped; start, pause, complete and
     * error are forwarded to the base class's notify methods.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            GdtNativeExpressAd2.this.notifyOnVideoStart();
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            GdtNativeExpressAd2.this.notifyOnVideoPause();
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            GdtNativeExpressAd2.this.notifyOnVideoComplete();
        }

        @Override // com.qq.e.ads.nativ.NativeExpressMediaListener
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            // A null error is still reported, as code 80004 with a fixed message, so every video
            // error reaches notifyOnVideoError.
            if (adError != null) {
                GdtNativeExpressAd2.this.notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                GdtNativeExpressAd2.this.notifyOnVideoError(80004, "aderror is null");
            }
        }
    };
}
