/*
 * Shows a privacy-consent dialog with a feed ad area. The dialog cannot be dismissed by touch or
 * back; only the agree or disagree buttons close it. When ads are enabled, it points
 * FeedAdManager's shared listener and context at this dialog's container. It then either renders
 * the cached feed ad right away, if the mediation manager says it is ready, or asks the manager to
 * load one. Button clicks go to the NativeAdItem listener, and the agreement and privacy links
 * open in-app web pages.
 */
package app.privacy.dialog;

import app.ads.helper.AdViewHelper;
import ads.mediation.feed.FeedAdManager;
import ads.mediation.feed.ExpressAdRenderer;
import app.ad.fullscreen.tab.FeedAdShowListener;
import app.ads.callback.AppConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.nordevio.tianqi.R;
import com.nordevio.tianqi.view.activity.WNZYWebViewActivity;

public class AdPrivacyDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the ad listener and renderer, which need an Activity rather than the dialog's
     * context.
     */
    public Activity activity;
    public TextView agreementView;
    public TextView privacyView;

    public TextView agreeButton, disagreeButton;
    /**
     * May be null. Clicks still dismiss the dialog without a callback.
     */
    public NativeAdItem listener;
    /**
     * Container the feed ad is drawn into. It is passed to the show listener and the renderer.
     */
    public FrameLayout contentLayout;

    public AdPrivacyDialog(@NonNull Activity activity, NativeAdItem listener) {
        super(activity);
        this.activity = activity;
        // A transparent window background lets the inflated layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
        View view = View.inflate(activity, R.layout.layout_ad_show_two, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        agreementView = view.findViewById(R.id.tv_agreement);
        privacyView = view.findViewById(R.id.tv_privacy);
        agreeButton = view.findViewById(R.id.tv_agree);
        disagreeButton = view.findViewById(R.id.tv_disagree);
        contentLayout = view.findViewById(R.id.fl_drawcall_container);


        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.hand_getmoney_anim);
        // The agree button animates for as long as the dialog is shown.
        agreeButton.startAnimation(animation);
        // Show the loaded feed ad if it is ready, otherwise start loading it
        if (AppConfig.isShowAd) {
            FeedAdShowListener showListener = new FeedAdShowListener(contentLayout, this.activity);
            // These static fields are set before both the show path and the load path, so either
            // path targets this dialog's container.
            FeedAdManager.listener = showListener;
            FeedAdManager.context = this.activity;
            boolean ready = false;
            TTNativeAd nativeAd = FeedAdManager.feedAd;
            // The ad counts as ready only if a cached ad exists, has a mediation manager, and that
            // manager reports ready.
            if (nativeAd != null && nativeAd.getMediationManager() != null) {
                MediationBaseManager manager = null;
                TTNativeAd currentAd = FeedAdManager.feedAd;
                if (currentAd != null) {
                    manager = currentAd.getMediationManager();
                }
                if (manager.isReady()) {
                    ready = true;
                }
            }
            if (ready) {
                if (contentLayout != null) {
                    TTFeedAd feedAd = FeedAdManager.feedAd;
                    if (feedAd == null) {
                        Log.i("TTMediationSDK",
                                "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5");
                    } else {
                        // `showCount` is incremented before the helper runs, even if nothing ends
                        // up rendered.
                        FeedAdManager.showCount++;
                        // Express rendering starts only when the helper returns true. The renderer
                        // receives the same ad, activity and container.
                        if (AdViewHelper.showFeedAd(contentLayout, feedAd, "button text ", "TTMediationSDK",
                                "isReady = ", "TTMediationSDK", "isExpress = ", "TTMediationSDK")) {
                            feedAd.setExpressRenderListener(new ExpressAdRenderer(feedAd, this.activity, contentLayout));
                            feedAd.render();
                        }
                    }
                }
            } else {
                // Neither a cached ad nor a ready manager is available, so a fresh load is
                // requested instead.
                FeedAdManager.loadAd();
            }
        }
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Agree and disagree notify the listener first, then close the dialog.
        if (view.getId() == R.id.tv_agree) {
            if (listener != null) {
                listener.onAgree();
            }
            this.dismiss();
        } else if (view.getId() == R.id.tv_disagree) {
            if (listener != null) {
                listener.onDisagree();
            }
            this.dismiss();
        } else if (view.getId() == R.id.tv_agreement) {
            // The agreement and privacy links open a web page with a localized title, and the
            // dialog stays open behind it.
            WNZYWebViewActivity.start(getContext(),
                    "https://app.example/protocol/mould/agreement/f9a63d86-6f4c-40f9-9911-66d73b2d88e6.html",
                    getContext().getString(R.string.agreement));
        } else if (view.getId() == R.id.tv_privacy) {
            WNZYWebViewActivity.start(getContext(),
                    "https://app.example/protocol/mould/privacy/9a28e82b-01e5-4443-b846-c8d440d14d1a.html",
                    getContext().getString(R.string.privacy));
        }
    }
}
