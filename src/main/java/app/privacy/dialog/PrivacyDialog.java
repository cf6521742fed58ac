/*
 * Shows a privacy-consent dialog that the user must close with agree or disagree. Touching outside
 * or pressing back does not close it. When ads are enabled, it always starts a fresh feed ad load
 * through FeedAdHolder, after pointing the holder's shared listener and context at this dialog's
 * container. It does not reuse a cached ad. Agree and disagree notify the NativeAdItem listener
 * and then dismiss the dialog. The agreement and privacy links open in-app web pages without
 * closing it.
 */
package app.privacy.dialog;

import ads.mediation.feed.FeedAdHolder;
import app.ad.mediation.ui.FeedAdShower;
import app.ads.callback.AppConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nordevio.tianqi.R;
import com.nordevio.tianqi.view.activity.WNZYWebViewActivity;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the ad shower, which needs an Activity rather than the dialog's context.
     */
    public Activity activity;
    public TextView agreementView;
    public TextView privacyView;

    public TextView agreeButton, disagreeButton;
    public NativeAdItem listener;
    /**
     * Container passed to FeedAdShower as the place to draw the ad.
     */
    public FrameLayout contentLayout;

    public PrivacyDialog(@NonNull Activity activity, NativeAdItem listener) {
        super(activity);
        this.activity = activity;
        // A transparent window background leaves the layout's own shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
        View view = View.inflate(activity, R.layout.layout_ad_show, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // Together with the previous call, this means only the two buttons can close the dialog.
        setCancelable(false);
        agreementView = view.findViewById(R.id.tv_agreement);
        privacyView = view.findViewById(R.id.tv_privacy);
        agreeButton = view.findViewById(R.id.tv_agree);
        disagreeButton = view.findViewById(R.id.tv_disagree);
        contentLayout = view.findViewById(R.id.fl_drawcall_container);


        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.hand_getmoney_anim);
        // The agree button animates while the dialog is shown.
        agreeButton.startAnimation(animation);
        // Load the feed ad into the content area when ads are enabled
        if (AppConfig.isShowAd) {
            FeedAdShower expressListener = new FeedAdShower(contentLayout, this.activity);
            // The listener and context are assigned before `load()` is called, so they are already
            // in place when the load starts.
            FeedAdHolder.listener = expressListener;
            FeedAdHolder.context = this.activity;
            FeedAdHolder.load();
        }
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // With a null listener, both buttons still dismiss the dialog.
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
            // Opens the agreement page with a localized title. The dialog remains showing.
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
