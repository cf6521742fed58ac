package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike;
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
import java.util.function.Function;

/**
 * Not an SDK type: the stand-in's own ad network behind {@link TTAdSdk#getAdManager()}. No ad
 * service is reached. A load answers on the main thread through the caller's listener with an ad
 * whose view is a placeholder showing "Ad"; full-screen and reward ads show that view in a
 * full-screen dialog whose dismissal is the ad's close. A slot (code id) can be handed to another
 * network's loader ({@link #setLoader}); only a test's own call makes loads fail ({@link #failLoads}).
 * A slot that the mediation configuration assigns to a network (GDT, Kuaishou) is loaded through
 * that network's adapter ({@link MediationAdapterHost}); the ad then shows, renders and reports its
 * events through the adapter. A reward ad's events reach the app's listener through the SDK's
 * reward bridge, and a dislike goes through its dislike bridge.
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

        private void load(AdSlot slot, int adType, int count, Answer answer) {
            MAIN.post(() -> {
                if (failLoads) {
                    answer.onError(20001, "no ad (stand-in test switch)");
                    return;
                }
                if (context == null) {
                    answer.onError(40001, "context is null");
                    return;
                }
                if (MediationAdapterHost.load(context, slot.getCodeId(), adType, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(),
                        count, slot.getMediationAdSlot() != null ? slot.getMediationAdSlot().getExtraObject() : null,
                        new MediationAdapterHost.Callback() {
                            @Override
                            public void onLoaded(List<MediationAdapterHost.AdapterAd> adapterAds) {
                                List<Ad> ads = new ArrayList<>();
                                for (MediationAdapterHost.AdapterAd adapterAd : adapterAds) {
                                    ads.add(new Ad(adapterAd, slot, context));
                                }
                                answer.onAds(ads);
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                answer.onError(code, message);
                            }
                        })) {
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
            load(adSlot, MediationAdapterHost.FEED, adSlot.getAdCount(), new Answer() {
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
            load(adSlot, MediationAdapterHost.FULL_SCREEN, 1, new Answer() {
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
            load(adSlot, MediationAdapterHost.REWARD, 1, new Answer() {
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
            load(adSlot, MediationAdapterHost.SPLASH, 1, new Answer() {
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
        /** The adapter's ad when a network's adapter loaded it; null for the stand-in's own ad. */
        private final MediationAdapterHost.AdapterAd adapter;
        private boolean ready = true;
        private boolean shown;
        private MediationAdEcpmInfo showEcpm;
        private MediationExpressRenderListener expressListener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private FullScreenVideoAdInteractionListener fullScreenListener;
        private RewardAdInteractionListener rewardListener;
        private Function<SparseArray<Object>, Object> rewardBridge;
        private Function<SparseArray<Object>, Object> dislikeBridge;
        private SplashAdListener splashListener;

        Ad(View view, String sdkName, AdSlot slot) {
            this.view = view;
            this.sdkName = sdkName;
            this.slot = slot;
            this.adapter = null;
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

        /**
         * An ad of a network's adapter: its view is the adapter's (a full-screen ad has none); a
         * splash ad gets a container in which the adapter shows it once the container is on screen.
         */
        Ad(MediationAdapterHost.AdapterAd adapter, AdSlot slot, Context context) {
            View adView = adapter.getView();
            this.view = adView != null ? adView : new FrameLayout(context);
            this.sdkName = adapter.adn;
            this.slot = slot;
            this.adapter = adapter;
            adapter.events = this::adapterEvent;
            view.setOnLongClickListener(v -> disliked());
            if (adView == null) {
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        adapter.show(view);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }

        /** The adapter's report of its ad: render, show, click, video end, reward, close. */
        private void adapterEvent(int code, SparseArray<Object> values) {
            switch (code) {
                case 60006:
                    if (expressListener != null) {
                        expressListener.onRenderSuccess(view, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), true);
                    }
                    break;
                case 60007:
                    if (expressListener != null) {
                        Object errorCode = values.get(8244);
                        expressListener.onRenderFail(view, (String) values.get(8245), errorCode instanceof Integer ? (Integer) errorCode : -1);
                    }
                    break;
                case 60009:
                case 1008:
                    if (shown) break;
                    shown = true;
                    showEcpm = new MediationAdEcpmInfo(sdkName, adapter.slotId, adapter.getEcpm());
                    if (expressListener != null) expressListener.onAdShow();
                    if (fullScreenListener != null) fullScreenListener.onAdShow();
                    reward(121101);
                    if (splashListener != null) splashListener.onSplashAdShow(this);
                    break;
                case 60008:
                case 1009:
                    clicked();
                    break;
                case 1010:
                    if (fullScreenListener != null) fullScreenListener.onVideoComplete();
                    reward(121104);
                    break;
                case 1011:
                    reward(121106, values.get(8260), 0, "", 0, "");
                    reward(121107, values.get(8260), 0, new Bundle());
                    break;
                case 1014:
                    if (fullScreenListener != null) fullScreenListener.onAdClose();
                    reward(121103);
                    if (splashListener != null) splashListener.onSplashAdClose(this, 1);
                    break;
                default:
                    break;
            }
        }

        /** Sends a reward ad event (121101 show ... 121108 skipped) through the reward bridge. */
        private void reward(int code, Object... args) {
            if (rewardBridge == null) return;
            SparseArray<Object> values = new SparseArray<>();
            values.put(-99999987, code);
            values.put(-99999985, Void.class);
            for (int i = 0; i < args.length; i++) {
                values.put(i, args[i]);
            }
            rewardBridge.apply(values);
        }

        /** The ad's side of the dislike bridge: 270033 keeps the app's callback, 270032 shows the choice. */
        private Object dislikeCall(SparseArray<Object> values) {
            Object code = values.get(-99999987);
            if (Integer.valueOf(270033).equals(code)) {
                dislikeBridge = com.bytedance.sdk.openadsdk.mediation.a.b.a(values.get(0));
            } else if (Integer.valueOf(270032).equals(code) && dislikeBridge != null) {
                SparseArray<Object> show = new SparseArray<>();
                show.put(-99999987, 270034);
                dislikeBridge.apply(show);
                SparseArray<Object> selected = new SparseArray<>();
                selected.put(-99999987, 270035);
                selected.put(0, 0);
                selected.put(1, "Not interested");
                dislikeBridge.apply(selected);
            }
            return null;
        }

        private void clicked() {
            if (expressListener != null) expressListener.onAdClick();
            if (fullScreenListener != null) fullScreenListener.onAdVideoBarClick();
            reward(121102);
            if (splashListener != null) splashListener.onSplashAdClick(this);
        }

        private boolean disliked() {
            TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
            if (callback == null) return false;
            MediationAdDislike dislike = new com.bytedance.sdk.openadsdk.mediation.ad.a.a.a.b(this::dislikeCall);
            dislike.setDislikeCallback(new IMediationDislikeCallback() {
                @Override
                public void onShow() {
                    callback.onShow();
                }

                @Override
                public void onSelected(int position, String value) {
                    callback.onSelected(position, value, false);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
            dislike.showDislikeDialog();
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
            if (activity == null || activity.isFinishing() || !isReady()) return;
            ready = false;
            if (adapter != null) {
                adapter.show(activity);
                return;
            }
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
            reward(121101);
        }

        private void closed() {
            if (fullScreenListener != null) {
                fullScreenListener.onVideoComplete();
                fullScreenListener.onAdClose();
            }
            reward(121104);
            reward(121106, true, 0, "", 0, "");
            reward(121107, true, 0, new Bundle());
            reward(121103);
        }

        @Override
        public Ad getMediationManager() {
            return this;
        }

        @Override
        public boolean isReady() {
            return ready && (adapter == null || adapter.isReady());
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
            if (adapter != null && adapter.render()) return;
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
            if (adapter != null) adapter.destroy();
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
            rewardBridge = listener != null ? new com.bytedance.sdk.openadsdk.m.a.a.a.a(listener) : null;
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
