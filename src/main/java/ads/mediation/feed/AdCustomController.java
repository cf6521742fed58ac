package ads.mediation.feed;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * The app's privacy controller for the Pangle SDK; the SDK's defaults apply.
 */
public class AdCustomController extends TTCustomController {
}
