package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not an SDK type: the stand-in's own ad network behind {@link TTAdSdk#getAdManager()}. No ad
 * service is reached. A load answers on the main thread through the caller's listener with an ad
 * whose view is a placeholder showing "Ad"; full-screen and reward ads show that view in a
 * full-screen dialog whose dismissal is the ad's close. A slot (code id) can be handed to another
 * network's loader ({@link #setLoader}); only a test's own call makes loads fail ({@link #failLoads}).
 */
public final class StandInAdNetwork {
    /** A network that fills one slot: it answers with the ad's view, or fails. */
    public interface Loader {
        void load(Context context, AdSlot slot, Result result);
    }

    public interface Result {
        void onLoaded(View adView, String sdkName);

        void onFailed(int code, String message);
    }

    static final TTAdManager MANAGER = Native::new;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Loader> LOADERS = new HashMap<>();
    private static boolean failLoads;

    private static final Loader PLACEHOLDER = (context, slot, result) -> {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(0xFF546E7A);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        result.onLoaded(view, "pangle");
    };

    private StandInAdNetwork() {
    }

    /** Hands the slot with this code id (null: every slot without its own) to a network's loader. */
    public static void setLoader(String codeId, Loader loader) {
        if (loader == null) {
            LOADERS.remove(codeId);
        } else {
            LOADERS.put(codeId, loader);
        }
    }

    /** Test-only switch: while on, every load fails. */
    public static void failLoads(boolean fail) {
        failLoads = fail;
    }

    private interface Answer {
        void onAds(List<Ad> ads);

        void onError(int code, String message);
    }

    private static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        private void load(AdSlot slot, int count, Answer answer) {
            MAIN.post(() -> {
                if (failLoads) {
                    answer.onError(20001, "no ad (stand-in test switch)");
                    return;
                }
                if (context == null) {
                    answer.onError(40001, "context is null");
                    return;
                }
                Loader loader = LOADERS.containsKey(slot.getCodeId()) ? LOADERS.get(slot.getCodeId())
                        : LOADERS.containsKey(null) ? LOADERS.get(null) : PLACEHOLDER;
                List<Ad> ads = new ArrayList<>();
                boolean[] failed = {false};
                for (int i = 0; i < Math.max(1, count); i++) {
                    loader.load(context, slot, new Result() {
                        @Override
                        public void onLoaded(View adView, String sdkName) {
                            ads.add(new Ad(adView, sdkName, slot));
                            if (ads.size() == Math.max(1, count)) answer.onAds(ads);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            if (failed[0]) return;
                            failed[0] = true;
                            answer.onError(code, message);
                        }
                    });
                }
            });
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            load(adSlot, adSlot.getAdCount(), new Answer() {
                @Override
                public void onAds(List<Ad> ads) {
                    listener.onFeedAdLoad(new ArrayList<>(ads));
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            load(adSlot, 1, new Answer() {
                @Override
                public void onAds(List<Ad> ads) {
                    listener.onFullScreenVideoAdLoad(ads.get(0));
                    listener.onFullScreenVideoCached(ads.get(0));
                    listener.onFullScreenVideoCached();
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            load(adSlot, 1, new Answer() {
                @Override
                public void onAds(List<Ad> ads) {
                    listener.onRewardVideoAdLoad(ads.get(0));
                    listener.onRewardVideoCached(ads.get(0));
                    listener.onRewardVideoCached();
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            load(adSlot, 1, new Answer() {
                @Override
                public void onAds(List<Ad> ads) {
                    listener.onSplashLoadSuccess(ads.get(0));
                    listener.onSplashRenderSuccess(ads.get(0));
                }

                @Override
                public void onError(int code, String message) {
                    listener.onSplashLoadFail(new CSJAdError(code, message));
                }
            });
        }
    }

    /** One loaded ad of any kind; it is also its own mediation state. */
    private static final class Ad implements TTFeedAd, TTFullScreenVideoAd, TTRewardVideoAd, CSJSplashAd,
            MediationNativeManager, MediationFullScreenManager, MediationRewardManager {
        private final View view;
        private final String sdkName;
        private final AdSlot slot;
        private boolean ready = true;
        private boolean shown;
        private MediationAdEcpmInfo showEcpm;
        private MediationExpressRenderListener expressListener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private FullScreenVideoAdInteractionListener fullScreenListener;
        private RewardAdInteractionListener rewardListener;
        private SplashAdListener splashListener;

        Ad(View view, String sdkName, AdSlot slot) {
            this.view = view;
            this.sdkName = sdkName;
            this.slot = slot;
            view.setOnClickListener(v -> clicked());
            view.setOnLongClickListener(v -> disliked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    attached();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        private void clicked() {
            if (expressListener != null) expressListener.onAdClick();
            if (fullScreenListener != null) fullScreenListener.onAdVideoBarClick();
            if (rewardListener != null) rewardListener.onAdVideoBarClick();
            if (splashListener != null) splashListener.onSplashAdClick(this);
        }

        private boolean disliked() {
            if (dislikeCallback == null) return false;
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "Not interested", false);
            return true;
        }

        /** A feed or splash ad shows once its view is on screen; a splash closes itself after 5 s. */
        private void attached() {
            if (shown || fullScreenListener != null || rewardListener != null) return;
            shown = true;
            showEcpm = new MediationAdEcpmInfo(sdkName, slot.getCodeId(), "0");
            if (expressListener != null) expressListener.onAdShow();
            SplashAdListener splash = splashListener;
            if (splash != null) {
                splash.onSplashAdShow(this);
                MAIN.postDelayed(() -> splash.onSplashAdClose(this, 2), 5000);
            }
        }

        private void showFullScreen(Activity activity) {
            if (activity == null || activity.isFinishing() || !ready) return;
            ready = false;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(activity);
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            root.addView(view, new FrameLayout.LayoutParams(-1, -1));
            TextView close = new TextView(activity);
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setPadding(32, 32, 32, 32);
            close.setOnClickListener(v -> dialog.dismiss());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            dialog.setContentView(root);
            dialog.setOnDismissListener(d -> closed());
            dialog.show();
            showEcpm = new MediationAdEcpmInfo(sdkName, slot.getCodeId(), "0");
            if (fullScreenListener != null) fullScreenListener.onAdShow();
            if (rewardListener != null) rewardListener.onAdShow();
        }

        private void closed() {
            if (fullScreenListener != null) {
                fullScreenListener.onVideoComplete();
                fullScreenListener.onAdClose();
            }
            if (rewardListener != null) {
                rewardListener.onVideoComplete();
                rewardListener.onRewardVerify(true, 0, "", 0, "");
                rewardListener.onRewardArrived(true, 0, new Bundle());
                rewardListener.onAdClose();
            }
        }

        @Override
        public Ad getMediationManager() {
            return this;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public boolean isExpress() {
            return true;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return showEcpm;
        }

        @Override
        public String getButtonText() {
            return "";
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return Collections.emptyMap();
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener listener) {
            expressListener = listener;
        }

        @Override
        public void render() {
            MAIN.post(() -> {
                if (expressListener != null) {
                    expressListener.onRenderSuccess(view, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), true);
                }
            });
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislikeCallback = callback;
        }

        @Override
        public void destroy() {
            ready = false;
            expressListener = null;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullScreenListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            showFullScreen(activity);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            rewardListener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            showFullScreen(activity);
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            splashListener = listener;
        }
    }
}
