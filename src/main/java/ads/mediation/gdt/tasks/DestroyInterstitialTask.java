/*
 * Runnable that destroys an interstitial adapter's unified ad, if one is present, and drops the
 * adapter's reference to it.
 */
package ads.mediation.gdt.tasks;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class DestroyInterstitialTask implements Runnable {

    public final InterstitialAdapter adapter;

    @Override
    public void run() {
        InterstitialAdapter adapter = this.adapter;
        UnifiedInterstitialAD ad = adapter.ad;

        if (ad != null) {
            ad.destroy();
            // Clearing the field makes a second run do nothing, and IsReadyTask and
            // ShowInterstitialTask then find no ad.
            adapter.ad = null;
        }
    }

    public DestroyInterstitialTask(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }
}
