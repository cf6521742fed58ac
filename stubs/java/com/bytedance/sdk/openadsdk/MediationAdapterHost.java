package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Not an SDK type: the mediation stand-in's host of the network adapters (GDT, Kuaishou). The
 * mediation SDK's configuration ({@link #PREFS}, one entry per code id, set with {@link #assign})
 * assigns a slot to a network: "adn:appId:networkSlotId", optionally ":loaderClass". The host
 * creates that network's loader by its class name, starts the network once through its
 * configuration class, and hands the loader the slot over the bridge protocol of the GroMore
 * adapter base (ids listed in com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction);
 * each loaded ad comes back as an {@link AdapterAd}, the SDK's side of the ad (its "GM bridge").
 */
public final class MediationAdapterHost {
    public static final String PREFS = "tt_mediation_adn";
    public static final int FEED = 1;
    public static final int FULL_SCREEN = 2;
    public static final int REWARD = 3;
    public static final int SPLASH = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String[]> LOADERS = new HashMap<>();
    private static final Map<String, String> CONFIGURATIONS = new HashMap<>();
    private static final Set<String> STARTED = new HashSet<>();

    static {
        LOADERS.put("gdt", new String[]{"com.bytedance.msdk.adapter.gdt.GdtNativeLoader", "ads.mediation.gdt.tasks.InterstitialAdapter",
                "ads.mediation.gdt.tasks.RewardVideoAdapter", "ads.mediation.gdt.tasks.SplashAdLoader"});
        LOADERS.put("ks", new String[]{"com.bytedance.msdk.adapter.ks.KsNativeLoader", "ads.ks.loader.RewardAdLoader",
                "ads.ks.loader.KsRewardVideoLoader", "ads.ks.loader.SplashAdLoader"});
        CONFIGURATIONS.put("gdt", "com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration");
    }

    private MediationAdapterHost() {
    }

    /** Answers of one load, on the main thread. */
    public interface Callback {
        void onLoaded(List<AdapterAd> ads);

        void onFailed(int code, String message);
    }

    /** Receives the events that an adapter sends about its ad. */
    public interface Events {
        void onEvent(int code, SparseArray<Object> values);
    }

    /** Assigns the slot with this code id to a network (null: back to the SDK's own ads). */
    public static void assign(Context context, String codeId, String assignment) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        (assignment == null ? editor.remove(codeId) : editor.putString(codeId, assignment)).apply();
    }

    /**
     * Loads the slot through the network that the configuration assigns to it; false when it
     * assigns none, so the SDK serves the slot itself.
     */
    public static boolean load(Context context, String codeId, int adType, int width, int height, int count,
                               Map<String, Object> extras, Callback callback) {
        String assignment = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(codeId, null);
        String[] parts = assignment != null ? assignment.split(":", -1) : new String[0];
        if (parts.length < 3 || !LOADERS.containsKey(parts[0])) {
            return false;
        }
        String adn = parts[0];
        String loaderClass = parts.length > 3 ? parts[3] : LOADERS.get(adn)[adType - 1];
        Bridge loader;
        try {
            start(context, adn, parts[1]);
            loader = (Bridge) Class.forName(loaderClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e("TTMediationSDK", "no adapter " + loaderClass, e);
            MAIN.post(() -> callback.onFailed(40005, "adapter not found: " + loaderClass));
            return true;
        }
        SparseArray<Object> slot = new SparseArray<>();
        slot.put(8220, parts[2]);
        slot.put(8221, Math.max(count, 1));
        slot.put(8222, width);
        slot.put(8223, height);
        slot.put(8224, width / context.getResources().getDisplayMetrics().density);
        slot.put(8225, adType == FEED);
        slot.put(8226, extras);
        slot.put(8227, extras != null ? extras.get("key_gdt_video_option") : null);
        slot.put(8228, 0);
        SparseArray<Object> values = new SparseArray<>();
        values.put(8201, context);
        values.put(8202, (ValueSet) () -> slot);
        values.put(8203, listener(adn, parts[2], callback));
        loader.call(8200, () -> values, Void.class);
        return true;
    }

    /** Starts the network once, through its configuration class, if it has one. */
    private static void start(Context context, String adn, String appId) throws ReflectiveOperationException {
        String configuration = CONFIGURATIONS.get(adn);
        if (configuration == null || !STARTED.add(adn + ":" + appId)) {
            return;
        }
        Bridge bridge = (Bridge) Class.forName(configuration).getDeclaredConstructor().newInstance();
        SparseArray<Object> values = new SparseArray<>();
        values.put(8201, context.getApplicationContext());
        values.put(8211, appId);
        values.put(8203, (Function<SparseArray<Object>, Object>) answer -> {
            Log.i("TTMediationSDK", adn + " start " + (Integer.valueOf(1).equals(answer.get(8247)) ? "succeeded" : "failed"));
            return null;
        });
        bridge.call(8210, () -> values, Void.class);
    }

    /** The SDK's listener of one load: makes the ads' GM bridges and passes the outcome on. */
    private static Function<SparseArray<Object>, Object> listener(String adn, String slotId, Callback callback) {
        return values -> {
            Object code = values.get(-99999987);
            if (Integer.valueOf(8240).equals(code)) {
                return new AdapterAd(adn, slotId);
            } else if (Integer.valueOf(8241).equals(code)) {
                List<AdapterAd> ads = new ArrayList<>();
                for (Object ad : (List<?>) values.get(8242)) {
                    ads.add((AdapterAd) ad);
                }
                MAIN.post(() -> {
                    if (ads.isEmpty()) {
                        callback.onFailed(20001, "no ad");
                    } else {
                        callback.onLoaded(ads);
                    }
                });
            } else if (Integer.valueOf(8243).equals(code)) {
                Object errorCode = values.get(8244);
                String message = (String) values.get(8245);
                MAIN.post(() -> callback.onFailed(errorCode instanceof Integer ? (Integer) errorCode : -1, message));
            }
            return null;
        };
    }

    /**
     * The SDK's side of one ad loaded by an adapter: the adapter ties its ad to it (8250) and sends
     * it the ad's values (8252) and events, which go on to {@link #events} on the main thread; the
     * SDK calls the adapter's ad by code (6081 view, 6083 render, 8121 ready, 8113 show, 8109
     * destroy).
     */
    public static final class AdapterAd implements Function<SparseArray<Object>, Object> {
        public final String adn;
        /** The network's slot id. */
        public final String slotId;
        public Bridge ad;
        public Events events;
        private final SparseArray<Object> adValues = new SparseArray<>();

        AdapterAd(String adn, String slotId) {
            this.adn = adn;
            this.slotId = slotId;
        }

        @Override
        public Object apply(SparseArray<Object> values) {
            Object code = values.get(-99999987);
            if (Integer.valueOf(8250).equals(code)) {
                Object adapterAd = values.get(8251);
                ad = adapterAd instanceof Bridge ? (Bridge) adapterAd : ad;
            } else if (Integer.valueOf(8252).equals(code)) {
                SparseArray<?> adapterValues = (SparseArray<?>) values.get(8253);
                for (int i = 0; i < adapterValues.size(); i++) {
                    adValues.put(adapterValues.keyAt(i), adapterValues.valueAt(i));
                }
            } else if (code instanceof Integer) {
                SparseArray<Object> event = values.clone();
                MAIN.post(() -> {
                    if (events != null) {
                        events.onEvent((Integer) code, event);
                    }
                });
            }
            return null;
        }

        private <T> T call(int code, Object argument, Class<T> type) {
            SparseArray<Object> values = new SparseArray<>();
            values.put(8114, argument);
            return ad != null ? ad.call(code, () -> values, type) : null;
        }

        public View getView() {
            return call(6081, null, View.class);
        }

        /** Renders the ad; true when the adapter reports the outcome itself (60006 or 60007). */
        public boolean render() {
            call(6083, null, Void.class);
            return Boolean.TRUE.equals(call(8135, null, Boolean.class));
        }

        /** Whether it can still be shown: a full-screen ad says so, a native one until destroyed. */
        public boolean isReady() {
            Object status = call(8121, null, Object.class);
            if (status instanceof MediationConstant.AdIsReadyStatus) {
                return status == MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return ad != null && !Boolean.TRUE.equals(call(8120, null, Boolean.class));
        }

        /** Shows a full-screen ad over the activity, or a splash ad in the container. */
        public void show(Object activityOrContainer) {
            call(8113, activityOrContainer, Void.class);
        }

        public void destroy() {
            call(8109, null, Void.class);
        }

        /** The ad's price as the adapter reported it (0 when it reported none). */
        public String getEcpm() {
            Object price = adValues.get(8016);
            return price != null ? String.valueOf(price) : "0";
        }

        public String getTitle() {
            return (String) adValues.get(8045);
        }
    }
}
