package app.location.gps.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import app.location.gps.tracker.CellRecord;
import app.location.gps.tracker.GpsTracker;
import app.location.gps.tracker.WifiScanSnapshot;
import app.location.net.LocationHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;

import org.json.JSONObject;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The location engine's settings and the device facts its requests carry.
 */
public class AppConfig {

    public static String proxyHost = null;
    public static int proxyPort = -1;
    public static String proxyUser = null;
    public static String proxyPassword = null;
    public static String clientId = null;
    public static String locHeader = null;

    /** 1 GPS else network, 2 GPS only, 3/4 network */
    public static int locationPriority = 1;
    /** network-provider tracking on API 31+: 0 off, 1 on */
    public static int networkTrackingMode = 0;
    public static int wifiTimeout = Integer.MAX_VALUE;
    /** the address type the clients ask for: "all" or "noaddr" */
    public static String mode = "noaddr";
    public static boolean addressRequested = false;
    public static boolean poiRequested = false;
    /** hand every result out at once, never deferred */
    public static boolean singleDispatchMode = false;
    public static boolean cellOnly = false;
    public static boolean wifiOnly = false;

    public static int locationType = 0;
    public static int coordType = 0;
    public static int requestMode = 0;
    public static String manufacturer = Build.MANUFACTURER;
    public static boolean disableMockCheck = false;
    public static float highSpeedThreshold = 10f;
    public static float highSpeedDistance = 200f;
    public static float midSpeedThreshold = 2f;
    public static float midSpeedDistance = 50f;

    /** neighbour cells are compared when not 0 */
    public static int cellKeyCheck = 1;
    public static float cellMatchRatio = 0.7f;
    public static float wifiSimilarityThreshold = 0.7f;
    public static long wifiScanMaxAge = 20000L;
    public static int maxRequestLength = 1500;
    public static int ssidLimit = 32;

    public static int interval = 10000;
    public static int collectMode = 0;
    public static int cacheQueueType = 1;
    public static float moveLinearFactor = 0.1f;
    public static float moveSquareFactor = 0f;
    public static int moveBaseDistance = 30;

    public static boolean canLocate(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldTrackNetworkLocation() {
        return networkTrackingMode == 1;
    }

    /** The device's location switch is off. */
    public static boolean isLocationDisabled() {
        return getLocationMode(com.baidu.location.f.OooO0oo) == 0;
    }

    /** GNSS fixes help the network request while the engine's GPS is on. */
    public static boolean isGnssAssistEnabled() {
        return GpsTracker.getInstance().listening;
    }

    /** Only the coarse location is allowed: network results are coarse. */
    public static boolean isFixEnabled() {
        Context context = com.baidu.location.f.OooO0oo;
        return !hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isValidFix(BDLocation location) {
        int type = location.OooO0o0;
        return type == 61 || type == 161 || type == 160;
    }

    /** Reloads the stored settings. */
    public static void refresh() {
        LocationHelper.InstanceHolder.INSTANCE.loadSettings();
        LocationHelper.InstanceHolder.INSTANCE.applySettings();
    }

    public static String getRequestUrl() {
        return app.location.core.util.LocUtils.serverUrl;
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Seconds since the epoch of a time written by getCurrentTime; 0 when unreadable. */
    public static long formatTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean floatEquals(float a, float b) {
        return Math.abs(a - b) < 1.192092896e-07;
    }

    /** "&per=fine|coarse|background", 1 for granted. */
    public static String getPermissionParams(Context context) {
        return "&per=" + (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ? 1 : 0)
                + "|" + (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ? 1 : 0)
                + "|" + (hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") ? 1 : 0);
    }

    public static int getAirplaneMode(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Settings.Secure.LOCATION_MODE: 0 off, above 0 on, -1 unknown. */
    public static int getLocationMode(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manager != null) {
                return manager.isLocationEnabled() ? 3 : 0;
            }
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 1 when the GPS provider is on, 0 when off. */
    public static int getGpsState(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getExtraDeviceParams(Context context) {
        return String.format(Locale.CHINA, "&cu=%s&mb=%s&os=A%d&prod=%s", clientId, Build.MODEL,
                Build.VERSION.SDK_INT, context == null ? "" : context.getPackageName());
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) > 0;
    }

    /** 0 without a network, else the connected network's type plus one. */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getType() + 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** A global IPv6 address of this device, or null. */
    public static String getIpv6() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress()) {
                        return address.getHostAddress().replace(":", ".");
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Reads an "enc3" reply: its value is in the engine's reversible encoding. */
    public static String decryptData(String reply) {
        try {
            String encoded = new JSONObject(reply).getString("enc3");
            return new String(Jni.mask(Base64.decode(encoded, Base64.URL_SAFE)), "UTF-8");
        } catch (Exception e) {
            return reply;
        }
    }

    /**
     * The request text of a cell, a Wi-Fi scan and a GNSS fix: "&cl=mcc|mnc|lac|cid|type",
     * "&wf=bssid;level|..." (strongest first, 16 at most), the fix's "&ll=..." and the params.
     */
    public static String buildRequest(CellRecord cell, WifiScanSnapshot wifi, Location gps, String params, int type) {
        StringBuilder sb = new StringBuilder();
        if (cell != null && !cell.isUnknown()) {
            sb.append(String.format(Locale.CHINA, "&cl=%d|%d|%d|%d|%c", cell.mcc, cell.mnc, cell.lac,
                    cell.cellId, cell.radioType));
        }
        if (wifi != null && wifi.resultCount() > 0) {
            sb.append("&wf=");
            int count = Math.min(wifi.results.size(), 16);
            for (int i = 0; i < count; i++) {
                if (wifi.results.get(i) == null || wifi.results.get(i).BSSID == null) {
                    continue;
                }
                sb.append(i == 0 ? "" : "|").append(wifi.results.get(i).BSSID.replace(":", ""))
                        .append(';').append(wifi.results.get(i).level);
            }
        }
        if (gps != null) {
            sb.append(GpsTracker.buildLocationParams(gps));
        }
        if (type > 0) {
            sb.append("&rt=").append(type);
        }
        if (params != null) {
            sb.append(params);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
