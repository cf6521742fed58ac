/*
 * Builds the parameters for a network location query, decodes the server reply and turns it into
 * location dispatches. buildParams assembles the network type, an IPv6 address and the cache
 * counters. A LocationRequest's prepare fills its params map from locParams, and handleResponse
 * parses the reply into a BDLocation that it posts to the handler as message 21, or as message 63
 * on any failure. LocationHandler merges that result with a recent GPS fix, debounces it, prefers
 * a recent wifi result, reports status codes and derives the ssid parameter for the next query
 * from the last reply. The static lastResponse links handleResponse to the handler, and the
 * handler expects the enclosing instance to be a LocationRequester.
 */
package app.location.net;

import app.location.gps.common.AppConfig;
import app.location.gps.common.BaseRequest;
import app.location.gps.tracker.CellRecord;
import app.location.gps.tracker.GpsTracker;
import app.location.gps.tracker.WifiCellCollector;
import app.location.gps.tracker.WifiScanSnapshot;

import android.location.Location;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.f;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Base of the network location request: builds the query parameters,
 * parses the server reply and hands the result to {@link LocationHandler}.
 */
public abstract class LocationNetBase {

    public WifiScanSnapshot wifiCache;
    public CellRecord cellCache;
    public HashSet<String> requestKeys;
    /**
     * True until the first buildParams call, so the cache counters are never read on the first
     * call and are read at most once, on a later call.
     */
    public boolean firstRun;
    public boolean encryptEnabled;
    /**
     * Set once the cache counters have been checked; after that, buildParams no longer touches the
     * cache files for this instance.
     */
    public boolean cacheChecked;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
     * object must be built on a thread that has one; messages 21, 62 and 63 are then handled
     * there.
     */
    public final Handler handler;
    /**
     * Used together with cachedRequest; LocationRequest.prepare appends them as ki and sn only
     * when both are non-null and cell-only or wifi-only mode is on.
     */
    public String cachedUp;
    public String cachedRequest;
    public boolean loadingFlag;
    /**
     * Static, so it is shared by every instance; each successful reply overwrites it, and the
     * handler later scans it for the ssid mask.
     */
    public static String lastResponse;
    /**
     * Time of the last IPv6 attachment; buildParams adds the address only when more than 60000 ms
     * have passed since this value.
     */
    public long lastRequestTime;

    public LocationNetBase() {
        this.wifiCache = null;
        this.cellCache = null;
        this.requestKeys = null;
        this.firstRun = true;
        this.encryptEnabled = true;
        this.cacheChecked = false;
        this.handler = new LocationHandler();
        this.cachedUp = null;
        this.cachedRequest = null;
        this.loadingFlag = false;
        this.lastRequestTime = 0L;
    }

    /**
     * Builds the query parameters: network type, IPv6 address at most once a
     * minute and, once after the first call, the cache file counters.
     */
    public String buildParams() {
        // The dispatcher's current parameters always go at the end of the returned string, after
        // the network type and any extras.
        String locationParams = LocationDispatcher.Holder.INSTANCE.currentParams();
        String networkType;

        // A connected wifi network is reported as cn=32; otherwise the active network's subtype is
        // used.
        if (WifiCellCollector.InstanceHolder.INSTANCE.isWifiConnected()) {
            networkType = "&cn=32";
        } else {
            // Stays 0 when there is no connectivity manager, no active network or the lookup
            // throws, giving "&cn=0".
            int radioType = 0;
            try {
                WifiCellCollector collector = WifiCellCollector.InstanceHolder.INSTANCE;
                if (collector.connectivityManager != null) {
                    NetworkInfo nwInfo = collector.connectivityManager.getActiveNetworkInfo();
                    if (nwInfo != null) {
                        radioType = nwInfo.getSubtype();
                    }
                }
            } catch (Exception e) {
            }
            networkType = String.format(Locale.CHINA, "&cn=%d", radioType);
        }

        long now = System.currentTimeMillis();
        if (now - lastRequestTime > 60000) {
            // The timestamp moves even when no IPv6 address is available, so an empty address
            // still holds off the next attempt for a minute.
            lastRequestTime = System.currentTimeMillis();

            String ipv6 = AppConfig.getIpv6();
            if (!TextUtils.isEmpty(ipv6)) {
                networkType = networkType + "&qcip6c=" + ipv6;
            }
        }

        // The first call only clears the flag; the counter check starts on the next call.
        if (firstRun) {
            firstRun = false;
        } else if (!cacheChecked) {
            String cacheP = null;

            // Each cache file keeps a counter at offset 20; the first one over
            // its threshold is reported and reset to zero.
            readCounters:
            {
                // Reads a 4-byte int at offset 20; over 128 reports it as p1, for example a
                // counter of 200 gives "&p1=200" and is written back as 0, and the later files are
                // then skipped.
                File mainFile = new File(LocDataManager.mainFilePath);
                if (mainFile.exists()) {
                    try {
                        RandomAccessFile raf = new RandomAccessFile(mainFile, "rw");
                        raf.seek(20L);
                        int val = raf.readInt();
                        if (val > 128) {
                            cacheP = "&p1=" + val;
                            raf.seek(20L);
                            raf.writeInt(0);
                            raf.close();
                            break readCounters;
                        }
                        raf.close();
                    } catch (Exception e) {
                    }
                }

                // Reached only when the first file was missing, unreadable or at most 128; the
                // threshold here is 256 and the key is p2.
                File lowFile = new File(LocDataManager.lowFilePath);
                if (lowFile.exists()) {
                    try {
                        RandomAccessFile raf = new RandomAccessFile(lowFile, "rw");
                        raf.seek(20L);
                        int val = raf.readInt();
                        if (val > 256) {
                            cacheP = "&p2=" + val;
                            raf.seek(20L);
                            raf.writeInt(0);
                            raf.close();
                            break readCounters;
                        }
                        raf.close();
                    } catch (Exception e) {
                    }
                }

                // Last candidate, with a threshold of 512 and the key p3; there is no later file
                // to skip, so no break is needed.
                File u4wodFile = new File(LocDataManager.randomFilePath);
                if (u4wodFile.exists()) {
                    try {
                        RandomAccessFile raf = new RandomAccessFile(u4wodFile, "rw");
                        raf.seek(20L);
                        int val = raf.readInt();
                        if (val > 512) {
                            cacheP = "&p3=" + val;
                            raf.seek(20L);
                            raf.writeInt(0);
                        }
                        raf.close();
                    } catch (Exception e) {
                    }
                }
            }

            // At most one counter is reported per check because each earlier hit leaves the
            // labelled block.
            if (cacheP != null) {
                networkType = networkType + cacheP;
            }

            // Set even when no file exists or every read failed, so the check is not retried.
            cacheChecked = true;
        }

        // For example "&cn=13&p1=200" followed by the dispatcher parameters when the cell subtype
        // is 13 and the first counter was 200.
        return networkType + locationParams;
    }

    /**
     * Request sent to the location server; encodes the parameters and turns
     * the reply into a {@link BDLocation} message for the handler.
     */
    public class LocationRequest extends BaseRequest {
        /**
         * Shadows the outer cachedUp; this one holds a record from LocDataManager that stays set
         * until a reply is parsed, so a failed request sends it again.
         */
        public String cachedUp;
        /**
         * Must be set before each prepare, because prepare clears it after encoding.
         */
        public String locParams;

        /**
         * Added to the age of the result; a negative value is clamped to 0 in handleResponse.
         */
        public long timeOffset;
        /**
         * Shadows the outer field; handleResponse uses this one to measure the age of the result
         * in seconds.
         */
        public long lastRequestTime;

        public LocationRequest() {
            this.cachedUp = null;
            this.locParams = null;
            this.timeOffset = 0L;
            this.lastRequestTime = 0L;
            // A fresh map per request; handleResponse clears it after every reply.
            this.params = new HashMap<>();
        }

        @Override
        public void prepare() {
            // The outer cachedUp and cachedRequest are appended only in cell-only or wifi-only
            // mode and only when both are present.
            if (AppConfig.cellOnly || AppConfig.wifiOnly) {
                if (LocationNetBase.this.cachedUp != null && LocationNetBase.this.cachedRequest != null) {
                    locParams = locParams + String.format(
                            Locale.CHINA, "&ki=%s&sn=%s",
                            LocationNetBase.this.cachedUp, LocationNetBase.this.cachedRequest);
                }
            }

            // The enc=2 flag is added when AdLogger is enabled, matching the decrypt path in
            // handleResponse for replies that contain "enc".
            if (AdLogger.Holder.INSTANCE.enabled) {
                locParams = locParams + "&enc=2";
            }

            // The wifi scan parameters go through Jni.OooO0o0 into encodedWifi only when the
            // collector returns a non-null string.
            String wifiParam = WifiCellCollector.InstanceHolder.INSTANCE.getWifiScanParams();
            if (wifiParam != null) {
                encodedWifi = Jni.OooO0o0(wifiParam);
            }
            // locParams is passed through Jni.OooO0o0 and becomes the bloc parameter; clearing it
            // afterwards means a stale value is never reused.
            String encodedRequest = Jni.OooO0o0(locParams);
            locParams = null;

            // An earlier record is kept rather than polled again, so it is retried until a reply
            // is handled.
            if (cachedUp == null) {
                cachedUp = LocDataManager.pollCachedRecord();
            }

            params.put("bloc", encodedRequest);

            if (cachedUp != null) {
                params.put("up", cachedUp);
            }

            // trtm carries the send time in milliseconds as a decimal string.
            String timestamp = String.format(Locale.CHINA, "%d", System.currentTimeMillis());
            params.put("trtm", timestamp);
        }

        @Override
        public void handleResponse(boolean success) {
            try {
                // A failed request or an empty response is posted as message 63, which the handler
                // treats like any network failure.
                if (!success || response == null) {
                    Message msg = handler.obtainMessage(63);
                    msg.obj = "HttpStatus error";
                    msg.sendToTarget();
                } else {
                    String decryptedResponse = response;
                    // Defaults to 1, meaning the handler records the result in the location
                    // history unless the reply says otherwise.
                    int saveStatus = 1;

                    // "enc3" is checked first because it also contains "enc"; the JSON branch
                    // applies only when AdLogger is enabled and the body has an "enc" field.
                    if (decryptedResponse.contains("enc3")) {
                        decryptedResponse = AppConfig.decryptData(decryptedResponse);
                    } else if (decryptedResponse.contains("enc") && AdLogger.Holder.INSTANCE.enabled) {
                        try {
                            JSONObject resp = new JSONObject(decryptedResponse);
                            if (resp.has("enc")) {
                                String enc = resp.getString("enc");
                                decryptedResponse = AdLogger.Holder.INSTANCE.decrypt(enc);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Stored before parsing so the handler can read the ssid mask from this reply
                    // even if BDLocation parsing fails.
                    lastResponse = decryptedResponse;

                    // The object content.net_loc_save overrides the save flag; a malformed body
                    // leaves it at 1.
                    if (decryptedResponse.contains("net_loc_save")) {
                        try {
                            JSONObject resp = new JSONObject(decryptedResponse);
                            JSONObject content = resp.has("content")
                                    ? resp.getJSONObject("content") : null;
                            if (content != null && content.has("net_loc_save")) {
                                saveStatus = content.optInt("net_loc_save", 1);
                            }
                        } catch (Exception e) {
                        }
                    }

                    BDLocation result;
                    try {
                        result = new BDLocation(decryptedResponse);
                        // With AppConfig.isFixEnabled, a 161 result is changed with OooOOOo(160)
                        // and OooOo00(2000.0f) before the 161 check that saves it to ProviderInfo.
                        if (AppConfig.isFixEnabled() && result.OooO0o0 == 161) {
                            result.OooOOOo(160);
                            result.OooOo00(2000.0f);
                        }
                        if (result.OooO0o0 == 161) {
                            ProviderInfo.getInstance().saveLocation(decryptedResponse);
                        }
                        // The orientation sensor's azimuth is copied only when a heading was
                        // requested.
                        if (OrientationSensor.InstanceHolder.INSTANCE.wantHeading) {
                            result.OooOo0 = OrientationSensor.InstanceHolder.INSTANCE.azimuth;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed becomes an empty BDLocation with code 0,
                        // which the check below then reports as message 63.
                        result = new BDLocation();
                        result.OooOOOo(0);
                    }

                    // Cleared here on any handled reply, whether or not it parsed, so the record
                    // is not sent again.
                    cachedUp = null;

                    // Code 0 with both coordinates left at Double.MIN_VALUE means no position was
                    // found, so it is treated as a failure.
                    if (result.OooO0o0 == 0
                            && result.OooO0oO == Double.MIN_VALUE
                            && result.OooO0oo == Double.MIN_VALUE) {
                        Message msg = handler.obtainMessage(63);
                        msg.obj = "HttpStatus error";
                        msg.sendToTarget();
                    } else {
                        // Age of the result in seconds, never negative
                        long elapsed = (System.currentTimeMillis() - lastRequestTime) / 1000L;
                        if (elapsed < 0) elapsed = 0;
                        if (timeOffset < 0) timeOffset = 0;
                        result.Ooooo0o = timeOffset + elapsed;

                        Message msg = handler.obtainMessage(21);
                        msg.obj = result;
                        // arg1 carries the save flag; the handler records history only when it is
                        // 1.
                        msg.arg1 = saveStatus;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                // Any unexpected exception still produces a message 63, so the handler always
                // hears back once per reply.
                Message msg = handler.obtainMessage(63);
                msg.obj = "HttpStatus error";
                msg.sendToTarget();
            }

            // Runs on every path, so the next prepare starts with an empty map.
            if (params != null) {
                params.clear();
            }
        }
    }

    /**
     * Handles location results (21) and failures (62/63) on the owner's thread.
     */
    public class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only handle messages while the location service is running
            if (!f.OooO) return;

            int what = msg.what;
            // Other message codes return before the cast and before resetLocateState, leaving the
            // locator state untouched.
            if (what != 21 && what != 62 && what != 63) return;
            // The enclosing instance must be a LocationRequester, otherwise this cast throws.
            LocationRequester locator = (LocationRequester) LocationNetBase.this;

            switch (what) {
                case 62:
                case 63: {
                    // On a network failure a recent GPS fix is used instead, enriched with cached
                    // network details when it is close enough.
                    if (GpsTracker.getInstance().hasRecentFix()) {
                        String gpsJson = GpsTracker.getInstance().buildJsonLocation();
                        BDLocation gpsLoc = new BDLocation(gpsJson);

                        Location gpsFix = GpsTracker.getInstance().getLastLocation();
                        if (gpsFix != null
                                && "bd_beidou".equals(gpsFix.getProvider())) {
                            gpsLoc.o00o0O = "bd_beidou";
                        }
                        if (gpsFix != null) {
                            gpsLoc.OooO0oO(gpsFix.getExtras());
                        }

                        // The merge is done only in mode "all" or in cell-only or wifi-only mode;
                        // under 100 m from the cached network position, the cached address,
                        // description, POI list and region are copied onto the GPS result.
                        if (AppConfig.mode.equals("all")
                                || AppConfig.cellOnly
                                || AppConfig.wifiOnly) {
                            float[] gpsDist = new float[2];
                            Location.distanceBetween(locator.cachedLongitude, locator.cachedLatitude,
                                    gpsLoc.OooO0oO, gpsLoc.OooO0oo, gpsDist);
                            if (gpsDist[0] < 100.0f) {
                                if (locator.sensorData != null) {
                                    gpsLoc.OooO0O0(locator.sensorData);
                                }
                                if (locator.locationDescription != null) {
                                    gpsLoc.OooOoO0 = locator.locationDescription;
                                }
                                if (locator.poiList != null) {
                                    gpsLoc.o000oOoO = locator.poiList;
                                }
                                if (locator.poiRegion != null) {
                                    gpsLoc.OoooooO = locator.poiRegion;
                                }
                            }
                        }
                        LocationDispatcher.Holder.INSTANCE.dispatch(gpsLoc);
                    } else if (!locator.waitingForFix) {
                        if (!locator.wifiChanged && locator.lastLocation != null) {
                            LocationDispatcher.Holder.INSTANCE.dispatch(locator.lastLocation);
                        } else {
                            BDLocation bd = new BDLocation();
                            bd.OooOOOo(63);
                            locator.lastLocation = null;
                            LocationDispatcher.Holder.INSTANCE.dispatch(bd);
                        }
                        // While waiting for a fix with no GPS, nothing is dispatched and the
                        // pending location is kept.
                        locator.pendingLocation = null;
                    }
                    break;
                }
                case 21: {
                    BDLocation result = (BDLocation) msg.obj;
                    int saveLvl = msg.arg1;

                    // The save flag from handleResponse decides whether a 161 result enters the
                    // history, stored with the "gcj02" label.
                    if (result != null
                            && result.OooO0o0 == 161) {
                        String provider = result.OooOOOO;
                        if (provider != null) {
                            provider = provider.toLowerCase();
                            if ("subway".equals(provider)) {
                            }
                        }
                        locator.rttChecked = result.Oooooo;
                        if (saveLvl == 1) {
                            LocationHistory.Holder.INSTANCE.recordLocation(result, "gcj02", null);
                        }
                    }

                    // A 167 result is turned into 62 with OooOOOo when the locator used its
                    // fallback.
                    if (result != null
                            && result.OooO0o0 == 167
                            && locator.fallbackUsed) {
                        result.OooOOOo(62);
                    }

                    // The city is stored in preferences and CityState once; setting gpsEnabled
                    // makes later results skip this block.
                    if (!locator.gpsEnabled && result != null
                            && result.OooO0o0 == 161) {
                        String city = result.OooOoo == null ? null : result.OooOoo.city;
                        if (!TextUtils.isEmpty(city)) {
                            PrefsStore.getInstance().putString("mapcity", city);
                            CityState ctx = CityState.Holder.INSTANCE;
                            if (!TextUtils.isEmpty(city)) ctx.city = city;
                            locator.gpsEnabled = true;
                        }
                    }

                    if (result != null) {
                        NetworkState.Holder.INSTANCE.record(result);
                    }

                    BDLocation saved = new BDLocation(result);

                    // These caches feed the 100 m merge: each field that is present replaces its
                    // cached value and moves the cached coordinates to this result.
                    if (result.OooOo0o) {
                        locator.sensorData = result.OooOoo;
                        if (locator.sensorData != null
                                && locator.sensorData.streetNumber != null) {
                            System.currentTimeMillis();
                        }
                        locator.cachedLatitude = result.OooO0oo;
                        locator.cachedLongitude = result.OooO0oO;
                    }
                    if (result.OooOoO0 != null) {
                        locator.locationDescription = result.OooOoO0;
                        locator.cachedLatitude = result.OooO0oo;
                        locator.cachedLongitude = result.OooO0oO;
                    }
                    if (result.o000oOoO != null) {
                        locator.poiList = result.o000oOoO;
                        locator.cachedLatitude = result.OooO0oo;
                        locator.cachedLongitude = result.OooO0oO;
                    }
                    if (result.OoooooO != null) {
                        locator.poiRegion = result.OoooooO;
                        locator.cachedLatitude = result.OooO0oo;
                        locator.cachedLongitude = result.OooO0oO;
                    }

                    // --- GPS has a fix: merge the cached network details when close enough ---
                    if (GpsTracker.getInstance().hasRecentFix()) {
                        String gpsJson = GpsTracker.getInstance().buildJsonLocation();
                        BDLocation gpsLoc = new BDLocation(gpsJson);

                        Location gpsFix = GpsTracker.getInstance().getLastLocation();
                        if (gpsFix != null
                                && "bd_beidou".equals(gpsFix.getProvider())) {
                            gpsLoc.o00o0O = "bd_beidou";
                        }
                        if (gpsFix != null) {
                            gpsLoc.OooO0oO(gpsFix.getExtras());
                        }

                        if (AppConfig.mode.equals("all")
                                || AppConfig.cellOnly
                                || AppConfig.wifiOnly) {
                            float[] gpsDist = new float[2];
                            Location.distanceBetween(locator.cachedLongitude, locator.cachedLatitude,
                                    gpsLoc.OooO0oO, gpsLoc.OooO0oo, gpsDist);
                            if (gpsDist[0] < 100.0f) {
                                if (locator.sensorData != null) {
                                    gpsLoc.OooO0O0(locator.sensorData);
                                }
                                if (locator.locationDescription != null) {
                                    gpsLoc.OooOoO0 = locator.locationDescription;
                                }
                                if (locator.poiList != null) {
                                    gpsLoc.o000oOoO = locator.poiList;
                                }
                                if (locator.poiRegion != null) {
                                    gpsLoc.OoooooO = locator.poiRegion;
                                }
                            }
                        }
                        // A GPS result with positive ooOO is dispatched deferred unless
                        // single-dispatch mode is on.
                        if (!AppConfig.singleDispatchMode && gpsLoc.ooOO > 0) {
                            LocationDispatcher.Holder.INSTANCE.dispatchDeferred(gpsLoc);
                        } else {
                            LocationDispatcher.Holder.INSTANCE.dispatch(gpsLoc);
                        }
                        break;
                    }

                    // --- GPS no fix -- wifi location debounce ---
                    if (locator.waitingForFix) {
                        float[] delta = new float[2];
                        if (locator.lastLocation != null) {
                            Location.distanceBetween(
                                    locator.lastLocation.OooO0oO, locator.lastLocation.OooO0oo,
                                    result.OooO0oO, result.OooO0oo, delta);
                        }
                        // With no previous location the distance stays 0, so the result goes to
                        // the Oooo0oO branch.
                        if (delta[0] > 10.0f) {
                            locator.lastLocation = result;
                            if (!locator.firstScan) {
                                locator.firstScan = false;
                                LocationDispatcher.Holder.INSTANCE.dispatch(result);
                            }
                        } else if (result.Oooo0oO > -1) {
                            locator.lastLocation = result;
                            LocationDispatcher.Holder.INSTANCE.dispatch(result);
                        }
                        break;
                    }

                    // --- GPS no fix, report error status ---
                    if (result.OooO0o0 == 167) {
                        ErrorReporter.getInstance().report(167, 8,
                                "NetWork location failed because baidu location service can not caculate the location!");
                    } else if (result.OooO0o0 == 161) {
                        int gpsMode = AppConfig.getGpsState(f.OooO0oo);
                        if (gpsMode == 0 || gpsMode == 2) {
                            ErrorReporter.getInstance().report(161, 1,
                                    "NetWork location successful, open gps will be better!");
                        } else if (result.OooOOO >= 100.0f) {
                            String preferredType = result.Oooo0OO;
                            if (preferredType != null
                                    && preferredType.equals("cl")
                                    && !WifiCellCollector.InstanceHolder.INSTANCE
                                    .getWifiOnParam().equals("&wifio=1")) {
                                ErrorReporter.getInstance().report(161, 2,
                                        "NetWork location successful, open wifi will be better!");
                            }
                        }
                    } else if (result.OooO0o0 == 160) {
                        ErrorReporter.getInstance().report(160, 10,
                                "Coarse location successful, open Accurately locate permission will be better!");
                    } else if (AppConfig.isFixEnabled()
                            && result.OooO0o0 == 62) {
                        ErrorReporter.getInstance().report(62, 11,
                                "Coarse location failed because we can not get any loc result");
                    }

                    // --- Keep a recent wifi result over a newer cell result ---
                    locator.pendingLocation = null;
                    boolean cellLoaded = false;

                    // A new cell result is held back when the last location is a wifi 161 result
                    // dispatched less than 30 s ago; for example a cell result 12 s later resends
                    // the wifi one, and one 31 s later is sent itself.
                    if (result.OooO0o0 == 161
                            && "cl".equals(result.Oooo0OO)
                            && locator.lastLocation != null
                            && locator.lastLocation.OooO0o0 == 161
                            && "wf".equals(locator.lastLocation.Oooo0OO)) {
                        long elapsed = System.currentTimeMillis() - locator.pendingLocationTime;
                        if (elapsed < 30000L) {
                            locator.pendingLocation = result;
                            cellLoaded = true;
                        }
                    }

                    if (cellLoaded) {
                        LocationDispatcher.Holder.INSTANCE.dispatch(locator.lastLocation);
                    } else {
                        LocationDispatcher.Holder.INSTANCE.dispatch(result);
                        // Only a dispatched new result restarts the 30 s window; a held-back cell
                        // result does not extend it.
                        locator.pendingLocationTime = System.currentTimeMillis();
                    }

                    // An invalid fix clears the last location even if a cell result was held back.
                    if (AppConfig.isValidFix(result)) {
                        if (!cellLoaded) {
                            locator.lastLocation = result;
                        }
                    } else {
                        locator.lastLocation = null;
                    }

                    // --- Extract the SSID mask from the last server response ---
                    int ssidMask = Integer.MIN_VALUE;
                    String resp = lastResponse;
                    if (resp != null && !resp.equals("")) {
                        // The value starts 7 characters after the match, the length of ssid":",
                        // and runs to the next quote.
                        int sidx = resp.indexOf("ssid\":\"");
                        if (sidx != -1) {
                            int eidx = resp.indexOf("\"", sidx + 7);
                            if (eidx != -1) {
                                String sstr = resp.substring(sidx + 7, eidx);
                                if (sstr == null || sstr.equals("")) {
                                    ssidMask = Integer.MIN_VALUE;
                                } else {
                                    try {
                                        ssidMask = Integer.parseInt(sstr);
                                    } catch (NumberFormatException e) {
                                        ssidMask = Integer.MIN_VALUE;
                                    }
                                }
                            }
                        }
                    }

                    // --- Each mask bit selects one scan result whose BSSID and SSID are sent ---
                    String ssidParam = null;
                    // A zero mask, no scan or an empty scan leaves the parameter null.
                    if (ssidMask != Integer.MIN_VALUE
                            && locator.lastWifiScan != null
                            && ssidMask != 0
                            && locator.lastWifiScan.resultCount() >= 1) {
                        StringBuffer sb = new StringBuffer(256);
                        int max = locator.lastWifiScan.results.size();
                        int sidLen = AppConfig.ssidLimit;
                        int mask = 1;
                        // Only the first 16 scan results can be selected.
                        if (max > 16) max = 16;
                        int written = 0;
                        for (int i = 0; i < max; i++) {
                            // A null entry is skipped before the mask shifts, so the current bit
                            // applies to the next entry.
                            if (locator.lastWifiScan.results.get(i) == null) continue;
                            // For example a mask of 5 (binary 101) selects entries 0 and 2; each
                            // gives the BSSID without colons, a semicolon and the SSID, and
                            // entries are joined by "|".
                            if ((mask & ssidMask) != 0
                                    && locator.lastWifiScan.results.get(i).BSSID != null) {
                                sb.append(written == 0 ? "&ssid=" : "|");
                                sb.append(locator.lastWifiScan.results.get(i).BSSID.replace(":", ""));
                                sb.append(";");
                                String sn = locator.lastWifiScan.results.get(i).SSID;
                                // Ampersands and semicolons in an SSID become underscores, because
                                // both are used as separators in the parameter string.
                                if (sn != null && (sn.contains("&") || sn.contains(";"))) {
                                    sn = sn.replace("&", "_").replace(";", "_");
                                }
                                sb.append(sn);
                                written++;
                            }
                            mask <<= 1;
                        }
                        // When no bit hits a usable entry this is an empty string rather than
                        // null.
                        ssidParam = sb.toString();
                    }
                    locator.extraParams = ssidParam;

                    WifiCellCollector.InstanceHolder.INSTANCE.isWifiConnected();
                    break;
                }
            }

            // Reached after every handled 21, 62 or 63 message, including the early breaks in the
            // GPS and waiting paths.
            locator.resetLocateState();
        }
    }
}
