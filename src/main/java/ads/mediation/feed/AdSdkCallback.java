package ads.mediation.feed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Logs how the start of the Pangle SDK ended.
 */
public class AdSdkCallback implements TTAdSdk.Callback {
    private static final String TAG = "TTAdSdk";

    @Override
    public void success() {
        Log.i(TAG, "start success");
    }

    @Override
    public void fail(int code, String message) {
        Log.e(TAG, "start fail: " + code + " " + message);
    }
}
