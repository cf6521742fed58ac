/*
 * Runnable that shows an interstitial adapter's ad full screen on the given Activity.
 */
package ads.mediation.gdt.tasks;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class ShowInterstitialTask implements Runnable {

    public final InterstitialAdapter adapter;
    public final Activity activity;

    @Override
    public void run() {
        InterstitialAdapter adapter = this.adapter;
        Activity activity = this.activity;
        UnifiedInterstitialAD ad = adapter.ad;

        // A null ad, as left by DestroyInterstitialTask, makes the run do nothing instead of
        // throwing.
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }
    }

    public ShowInterstitialTask(InterstitialAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
}
