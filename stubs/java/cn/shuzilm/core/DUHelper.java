// Stand-in for cn.shuzilm.core.DUHelper, the closed class of the Shuzilm device-id SDK (not served;
// its native library is absent). Only the members that adapter.utils calls, under the names it calls.
// This device has no vendor id service and no cached id, so the id lookups give null.
package cn.shuzilm.core;

import android.content.Context;
import android.hardware.SensorEvent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import adapter.utils.DeviceInfoHelper;

public class DUHelper {
    private static final String TAG = "DUHelper";

    /** Guards the creation of the shared DeviceInfoHelper. */
    public static final Lock OooO0oO = new ReentrantLock();
    /** The shared DeviceInfoHelper. */
    public static DeviceInfoHelper OooO0Oo;
    /** The init event's fields, set through OooOoO0 and sent by onIEvent. */
    public static final JSONObject OooOO0O = new JSONObject();
    /** The cached-id lookup. */
    public static final IdStore OooO0o0 = new IdStore();

    public static Context appContext;

    /** Starts the SDK with the application's context. */
    public static void OooO0oo(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Sets one field of the init event. */
    public static void OooOoO0(String key, String value) {
        try {
            OooOO0O.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Reports an event; nothing is sent from here. */
    public static String onIEvent(Context context, String event, String extra, String options) {
        Log.d(TAG, "event " + event);
        return null;
    }

    /** The native query of the vendor's id service: none on this device. */
    public static String zZVTFJRA(Context context, String manufacturer) {
        return null;
    }

    public static void onSensorChanged(Context context, SensorEvent event) {
        Log.d(TAG, "sensor " + event.sensor.getType());
    }

    /** The id made on this device before: none. */
    public String OooOo0(Context context) {
        return null;
    }

    public static class IdStore {
        /** The id cached for this app and channel: none. */
        public String OooOOO0(Context context, String appId, String channel) {
            return null;
        }
    }
}
