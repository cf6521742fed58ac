package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's ad loader. Every load answers on the main thread with plain
 * placeholder ads (a coloured panel naming the slot), or with the failure a test asked for.
 */
public class KsLoadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, () -> new Ad(scene.getPosId()))));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, () -> listener.onNativeAdLoad(ads(scene, () -> new Ad(scene.getPosId()))));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> listener.onRewardVideoAdLoad(Collections.singletonList(new Ad(scene.getPosId()))));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new Ad(scene.getPosId()))));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> listener.onSplashScreenAdLoad(new Ad(scene.getPosId())));
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private interface AdFactory<T> {
        T create();
    }

    private static void answer(KsScene scene, ErrorSink errors, Runnable success) {
        String failure = KsAdSDK.takeFailure();
        int code = KsAdSDK.failureCode();
        MAIN.post(() -> {
            if (failure != null) {
                errors.onError(code, failure);
            } else {
                success.run();
            }
        });
    }

    private static <T> List<T> ads(KsScene scene, AdFactory<T> factory) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(scene.getAdNum(), 1); i++) {
            ads.add(factory.create());
        }
        return ads;
    }

    private static TextView placeholder(Context context, long posId) {
        TextView view = new TextView(context);
        view.setText("Kuaishou ad " + posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xFF, 0x6F, 0x00));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(200);
        return view;
    }

    /** One placeholder ad, of every kind the loader hands out. */
    private static class Ad implements KsFeedAd, KsNativeAd, KsRewardVideoAd, KsFullScreenVideoAd, KsSplashScreenAd {
        private final long posId;
        private boolean shown;
        private KsFeedAd.AdInteractionListener feedListener;
        private RewardAdInteractionListener rewardListener;
        private FullScreenVideoAdInteractionListener fullScreenListener;

        Ad(long posId) {
            this.posId = posId;
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public String getAdDescription() {
            return "Kuaishou ad " + posId;
        }

        @Override
        public void setVideoPlayListener(VideoPlayListener listener) {
        }

        @Override
        public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
            feedListener = listener;
        }

        @Override
        public View getFeedView(Context context) {
            TextView view = placeholder(context, posId);
            view.setOnClickListener(v -> {
                if (feedListener != null) feedListener.onAdClicked();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (feedListener != null && !shown) feedListener.onAdShow();
                    shown = true;
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return view;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            rewardListener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            RewardAdInteractionListener listener = rewardListener;
            showFullScreen(activity, () -> {
                if (listener != null) listener.onVideoPlayStart();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (listener == null) return;
                // The placeholder has no video: closing it counts as watching it to the end.
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            });
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullScreenListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            FullScreenVideoAdInteractionListener listener = fullScreenListener;
            showFullScreen(activity, () -> {
                if (listener != null) listener.onVideoPlayStart();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            });
        }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            TextView view = placeholder(context, posId);
            view.setOnClickListener(v -> listener.onAdClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    shown = true;
                    listener.onAdShowStart();
                    MAIN.postDelayed(listener::onAdShowEnd, 5000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return view;
        }

        private void showFullScreen(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
            shown = true;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView view = placeholder(activity, posId);
            view.setOnClickListener(v -> onClick.run());
            dialog.setContentView(view);
            dialog.setOnShowListener(d -> onShow.run());
            dialog.setOnDismissListener(d -> onClose.run());
            dialog.show();
        }
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
