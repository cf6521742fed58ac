/*
 * Tracks the device's satellite position by registering a GPS location listener, a
 * satellite-status callback and an NMEA listener on the platform LocationManager, and keeps the
 * latest fix and satellite figures in instance fields and static counters. Platform callbacks
 * rebuild per-constellation satellite lists and counts, and pass fixes, throttled fixes and NMEA
 * sentences to LocationHandler as messages 1, 4 and 5. The handler stores lastLocation, builds a
 * BDLocation from buildJsonLocation, dispatches it and queues uploads. Static builders such as
 * buildLocationParams, getSatelliteParams and getSatelliteQuality turn the shared counters into
 * query fragments. locationManager and handler must be assigned before start(), and stop() undoes
 * its registrations.
 */
package app.location.gps.tracker;

import app.location.gps.common.AppConfig;
import app.location.gps.common.CoordinateChecker;
import app.location.gps.data.CollectorSettings;
import app.location.gps.data.DebugRecorder;
import app.location.net.LocUploadManager;
import app.location.net.LocDataManager;
import app.location.net.LocationDispatcher;
import app.location.net.LocationHistory;
import app.location.net.LocationRequester;
import app.location.net.NmeaDebugConfig;

import app.ads.helper.AdViewHelper;

import adapter.utils.ClockUtil;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.f;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Most state here is public and several counters are static, so the listener callbacks,
 * LocationHandler and the static string builders all read and write the same values without
 * locking, apart from the synchronized getInstance and getSatelliteQuality.
 */
public class GpsTracker {

    /**
     * Number of BeiDou entries marked as used in the last GnssStatus update; it is the fifth value
     * of ll_sn in buildLocationParams and is zeroed by both stop events.
     */
    public static int beidouCount;

    /**
     * Defaults to -1 and is reset to -1 in onStopped; buildLocationParams writes it as ll_fake and
     * adds the coordinates and time of fakeLocation only when it equals 2 and fakeLocation is set.
     */
    public static int fakeMode = -1;
    public static Location fakeLocation;

    /**
     * Every satellite entry in these lists has six floats: azimuth, elevation, signal (SNR or
     * C/N0), a used-in-fix flag of 1 or 0, the PRN or SVID, and a constellation code of 1 GPS, 2
     * BeiDou, 3 GLONASS or 4 Galileo; formatSatelliteList and filterSatellites skip entries of any
     * other size.
     */
    public ArrayList<ArrayList<Float>> gpsSatellites;

    public ArrayList<ArrayList<Float>> beidouSatellites;

    public ArrayList<ArrayList<Float>> galileoSatellites;

    /**
     * Wall-clock time of the last accepted fix in GpsLocationListener; 0 until the first one.
     */
    public long lastLocationTime = 0;

    /**
     * Total number of satellites in the last GnssStatus update, whether used or not; it is written
     * as gsvn and as the first value of ll_asn.
     */
    public static int satelliteCount;

    public GnssStatusCallback gnssCallback;

    /**
     * Wall-clock time of the last accepted GPS fix, -1 until the first one; getMockLevel compares
     * it with lastFixMillis to see whether NMEA data arrived alongside the fix.
     */
    public long lastGpsFixMillis;
    public Location lastLocation;
    public LocationManager locationManager = null;
    /**
     * GPS entries whose used flag is set, rebuilt on each status update and rendered into
     * satelliteSummaryAll.
     */
    public ArrayList<ArrayList<Float>> usedSatellites;
    public ArrayList<ArrayList<Float>> glonassSatellites;
    public static int galileoCount;
    public long satelliteStatsTime;
    public GnssNavigationCallback navigationCallback = null;
    /**
     * Pipe-separated quality figures from computeSatelliteStats, or null when the last satellite
     * list was empty; qualityTime records when it was written, so getSatelliteQuality can tell
     * fresh from stale.
     */
    public String satelliteQuality;
    public boolean gnssRegistered;
    public boolean nmeaRegistered;
    public Context context;
    public long qualityTime;

    static {
        new ReentrantLock();
    }

    /**
     * speedCorrection replaces a zero speed in LocationHandler message 1 only while this flag is
     * on and speedCorrectionTime is less than 2000 ms old.
     */
    public boolean speedCorrectionEnabled = false;
    public double speedCorrectionTime = 0.0;
    /**
     * Wall-clock time of the last NMEA sentence that passed the checksum; -1 means none, and
     * getMockLevel resets it to -1 when it is more than 3 s away from lastGpsFixMillis.
     */
    public long lastFixMillis;
    public ArrayList<ArrayList<Float>> visibleSatellites;
    public long lastBeidouTime;
    public GpsLocationListener gpsListener = null;
    public GpsFixListener gpsFixListener = null;
    /**
     * GPS-only used-satellite list rendered by formatSatelliteList; satelliteSummary below holds
     * the same rendering for all visible satellites.
     */
    public static String satelliteSummaryAll = "";
    /**
     * A value below -0.01 means no bias is known and keeps ll_bp out of buildLocationParams;
     * setHasFix and stop() set it back to -1.
     */
    public static float biasValue = -1f;
    public boolean gpsListenerRegistered;
    public GnssMeasurementsCallback measurementsCallback = null;

    public GpsStatusListener gpsStatusListener = null;
    public double speedCorrection = 0.0;
    public GpsStatus.NmeaListener nmeaListener = null;
    /**
     * Set when a coordinate field of an NMEA sentence fails to parse as a number;
     * parseNmeaCoordinates clears it again whenever it ends with a bdLocation.
     */
    public boolean parseError;

    /**
     * Time of the last accepted GPS fix in seconds, taken from the fix's own timestamp;
     * GnssNavigationCallback stamps navigation messages with it.
     */
    public long gpsFixTime = 0;
    /**
     * Position decoded from the latest GGA or RMC sentence; parseNmeaCoordinates sets it to null
     * when a coordinate field is empty or too short.
     */
    public BDLocation bdLocation;
    /**
     * Receives messages 1, 3, 4 and 5; while it is null, sendLocationMessage and GpsFixListener
     * drop every fix.
     */
    public LocationHandler handler = null;

    /**
     * Wall-clock time of the last satellite status callback from either status path.
     */
    public long satelliteUpdateTime = 0;
    public ArrayList<ArrayList<Float>> satelliteList;
    /**
     * The *FilteredCount fields count all entries per constellation, used or not, while
     * glonassCount, galileoCount and beidouCount count only used ones; each reads 0 for an empty
     * list or one longer than 40.
     */
    public static int galileoFilteredCount;
    public static int glonassFilteredCount;
    public static int beidouFilteredCount;
    /**
     * Set when LocationHandler stores a fix; hasRecentFix refuses any fix older than 10 s by this
     * time.
     */
    public long lastFixTime = 0;
    /**
     * Set when the provider reports TEMPORARILY_UNAVAILABLE; hasRecentFix still answers true for 3
     * s after it.
     */
    public long lastAvailableTime = 0;
    public OnNmeaMessageListener nmeaMessageListener = null;
    public static String satelliteSummary = "";
    public static int glonassCount;
    public static int gpsFilteredCount;
    /**
     * Wall-clock time of the last status update that set the counts; getSatelliteParams reports
     * them only within 3 s of it.
     */
    public static long lastSatelliteTime;

    /**
     * Reused across legacy status events, so getGpsStatus fills the same object rather than
     * allocating one per event.
     */
    public GpsStatus gpsStatus;
    /**
     * Used satellites with a GPS PRN or GPS constellation type; the legacy path overwrites it only
     * with a positive value.
     */
    public static int gpsUsedCount;
    /**
     * Number of satellites used in the last fix; it becomes ll_n, gsfn and the JSON n field, and
     * LocationHandler requires more than 2 before triggering an upload.
     */
    public static int usedSatelliteCount;
    /**
     * True from a successful requestLocationUpdates in start() until stop(); it guards against
     * double registration and makes legacy status events be ignored while stopped.
     */
    public boolean listening = false;

    /**
     * Together with lastAvailableTime, lets hasRecentFix answer true for a short time after the
     * provider becomes temporarily unavailable; any accepted fix or an AVAILABLE status clears it.
     */
    public boolean providerAvailable = false;
    /**
     * True when the GnssStatus class can be loaded, which decides whether start() and stop() touch
     * the GNSS status callback.
     */
    public boolean gnssAvailable = false;
    /**
     * Fix flag used by hasRecentFix as its final answer; every change goes through setHasFix or
     * stop(), which also reset biasValue.
     */
    public boolean hasFix = false;
    /**
     * NMEA fix status: RMC "A" or a GGA quality other than "0" sets it, RMC "V" or GGA "0" clears
     * it.
     */
    public boolean validFix;
    public static GpsTracker instance;

    /**
     * Joins six-value entries with "|" and their values with ";", e.g. [120, 45, 30.5, 1, 12, 1]
     * gives "120.0;45.0;30.5;1;12;1"; an empty list or one with only malformed entries gives "". A
     * null tracker throws NullPointerException.
     */
    public static String formatSatelliteList(GpsTracker tracker, ArrayList<ArrayList<Float>> list) {
        if (tracker == null) {
            throw null;
        }

        StringBuilder sb = new StringBuilder();
        if (list.size() == 0) {
            return sb.toString();
        }

        // Marks the first written entry so that "|" goes only between entries, never in front;
        // skipped entries do not consume it.
        boolean bool = true;

        for (ArrayList<Float> satInfo : list) {
            if (satInfo.size() != 6) {
                continue;
            }
            if (bool) {
                bool = false;
            } else {
                sb.append("|");
            }
            sb.append(String.format("%.1f;", satInfo.get(0)));
            sb.append(String.format("%.1f;", satInfo.get(1)));
            sb.append(String.format("%.1f;", satInfo.get(2)));
            sb.append(String.format("%.0f;", satInfo.get(3)));
            sb.append(String.format("%.0f;", satInfo.get(4)));
            sb.append(String.format("%.0f", satInfo.get(5)));
        }

        return sb.toString();
    }

    /**
     * Concatenates filtered lists in a fixed order: the second flag adds gpsSatellites, the third
     * beidouSatellites, the fourth glonassSatellites and the fifth galileoSatellites. includeAll
     * and minSnr go to filterSatellites unchanged, so true keeps only used entries and a
     * non-positive minSnr applies no signal limit.
     */
    public static ArrayList<ArrayList<Float>> buildSatelliteList(GpsTracker tracker, boolean includeGps, boolean includeGlonass, boolean includeGalileo, boolean includeBeidou, boolean includeAll, float minSnr) {

        if (tracker == null) {
            throw null;
        }
        ArrayList<ArrayList<Float>> result = new ArrayList<ArrayList<Float>>();

        if (includeGps) {
            result.addAll(tracker.filterSatellites(tracker.gpsSatellites, includeAll, minSnr));
        }
        if (includeGlonass) {
            result.addAll(tracker.filterSatellites(tracker.beidouSatellites, includeAll, minSnr));
        }
        if (includeGalileo) {
            result.addAll(tracker.filterSatellites(tracker.glonassSatellites, includeAll, minSnr));
        }
        if (includeBeidou) {
            result.addAll(tracker.filterSatellites(tracker.galileoSatellites, includeAll, minSnr));
        }
        return result;
    }

    /**
     * Renders a fix and the static satellite counters as an "&ll=lon|lat..." query fragment, or
     * returns null for a null location. Times are whole seconds, and ll_snr is always written as
     * 100.0.
     */
    public static String buildLocationParams(Location location) {
        String result = null;

        if (location == null) {
            return result;
        }

        // Metres per second to km/h: 10 m/s becomes 36.0; a location without speed reports -1
        // instead.
        float speed = (float) (location.getSpeed() * 3.6);
        if (!location.hasSpeed()) {
            speed = -1f;
        }

        int accuracy = (int) (location.hasAccuracy() ? location.getAccuracy() : -1);

        // 555 is written as ll_h when the fix has no altitude, just as -1 stands for missing
        // accuracy and bearing.
        double altitude = 555;
        if (location.hasAltitude()) {
            altitude = location.getAltitude();
        }

        float bearing = -1;
        if (location.hasBearing()) {
            bearing = location.getBearing();
        }

        // Both formats write the same fields in the same order; the second one only adds ll_bp,
        // used when biasValue holds a real value rather than its -1 default.
        if (GpsTracker.biasValue < -0.01f) {
            result = String.format(Locale.CHINA, "&ll=%.5f|%.5f&s=%.1f&d=%.1f&ll_r=%d&ll_n=%d&ll_h=%.2f" +
                            "&ll_t=%d&ll_sn=%d|%d|%d|%d|%d&ll_asn=%d|%d|%d|%d|%d&ll_snr=%.1f",
                    location.getLongitude(), location.getLatitude(), speed, bearing, accuracy, usedSatelliteCount,
                    altitude, location.getTime() / 1000, usedSatelliteCount, gpsUsedCount, glonassCount, galileoCount,
                    beidouCount, satelliteCount, gpsFilteredCount, glonassFilteredCount, galileoFilteredCount,
                    beidouFilteredCount, 100.0);
        } else {
            result = String.format(Locale.CHINA, "&ll=%.5f|%.5f&s=%.1f&d=%.1f&ll_r=%d&ll_n=%d&ll_h=%.2f" +
                            "&ll_t=%d&ll_sn=%d|%d|%d|%d|%d&ll_asn=%d|%d|%d|%d|%d&" +
                            "ll_snr=%.1f&ll_bp=%.2f", location.getLongitude(), location.getLatitude(), speed,
                    bearing, accuracy, usedSatelliteCount, altitude, location.getTime() / 1000,
                    usedSatelliteCount, gpsUsedCount, glonassCount, galileoCount, beidouCount, satelliteCount,
                    gpsFilteredCount, glonassFilteredCount, galileoFilteredCount, beidouFilteredCount,
                    100.0, biasValue);
        }

        try {
            // With fakeMode 2 and a fakeLocation, the suffix reads e.g.
            // "&ll_fake=2|116.39767|39.90869|<seconds>"; otherwise only the mode itself, normally
            // -1.
            if (GpsTracker.fakeMode == 2 && GpsTracker.fakeLocation != null) {
                result += String.format(Locale.CHINA, "&ll_fake=%d|%.5f|%.5f|%d", GpsTracker.fakeMode,
                        fakeLocation.getLongitude(), GpsTracker.fakeLocation.getLatitude(),
                        GpsTracker.fakeLocation.getTime() / 1000);
            } else {
                result += "&ll_fake=" + GpsTracker.fakeMode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Hands a fix, or null for a lost provider, to the handler as message 1, where null clears
     * lastLocation.
     */
    public static void sendLocationMessage(GpsTracker tracker, Location location) {
        // 无效的过期返回
        if (tracker.handler == null) {
            return;
        }

        // Messages are dropped while the current time is at most 3000 ms past satelliteStatsTime;
        // with that field at its initial 0 the gap is always larger and the message goes through.
        if (System.currentTimeMillis() - tracker.satelliteStatsTime <= 3000) {
            return;
        }

        Message msg = tracker.handler.obtainMessage(1, location);
        tracker.handler.sendMessage(msg);
    }

    /**
     * Every fix-state change also resets biasValue, so ll_bp disappears from buildLocationParams
     * until biasValue is set again.
     */
    public static void setHasFix(GpsTracker tracker, boolean bool) {
        tracker.hasFix = bool;
        GpsTracker.biasValue = -1f;
    }

    /**
     * Lazily creates a shared instance; the synchronized method keeps two threads from each making
     * one, though the public constructor still allows other instances.
     */
    public static synchronized GpsTracker getInstance() {
        if (instance == null) {
            instance = new GpsTracker();
        }
        return instance;
    }

    /**
     * Stores a snapshot of the fix in ClockUtil's static fields: the cell copy, time, a location
     * copy, a label made of source plus the dispatcher's params, and the history params. A null
     * location changes nothing; a null tracker throws NullPointerException.
     */
    public static void reportLocation(GpsTracker tracker, String source, Location location) {
        if (tracker == null) {
            throw null;
        }
        if (location == null) {
            return;
        }

        String sourceLabel = AdViewHelper.newBuilderFrom(source)
                .append(LocationDispatcher.Holder.INSTANCE.currentParams()).toString();

        boolean gpsStatus = WifiCellCollector.InstanceHolder.INSTANCE.isFeatureOn();

        CellRecord cellRecord = WifiCellCollector.InstanceHolder.INSTANCE.getCurrentCell();
        if (cellRecord != null) {
            // The cell snapshot is replaced only when a current cell exists, so otherwise the
            // previous one stays in ClockUtil.pluginLoader.
            ClockUtil.pluginLoader = new CellRecord(cellRecord);
        }

        ClockUtil.timestampMillis = System.currentTimeMillis();
        // A copy is stored so that later changes to the caller's Location, such as
        // LocationHandler's setTime, do not change the snapshot.
        ClockUtil.location = new Location(location);
        ClockUtil.displayText = sourceLabel;

        ClockUtil.cachedText = LocationHistory.Holder.INSTANCE.buildCurrentParams();

        // When the feature is on, the snapshot is still refreshed but is not handed to
        // LocDataManager.
        if (gpsStatus) {
            return;
        }

        LocDataManager.reportLocation(ClockUtil.pluginLoader, null, ClockUtil.location, sourceLabel,
                ClockUtil.cachedText);
    }

    /**
     * Builds "avg|sum|count|coverage|n15|n20|avg2|sum2" into satelliteQuality and stamps
     * qualityTime. The passed list only decides whether figures are computed at all; the figures
     * come from the tracker's gpsSatellites alone. An empty list stores null, which
     * getSatelliteQuality reports as "0".
     */
    public static void computeSatelliteStats(GpsTracker tracker, ArrayList<ArrayList<Float>> satelliteList) {
        String quality = null;

        if (tracker == null) {
            throw null;
        }
        if (satelliteList.size() <= 0) {
        } else {
            StringBuilder qualityString = new StringBuilder(100);

            ArrayList<ArrayList<Float>> satellites;
            satellites = new ArrayList<ArrayList<Float>>();
            satellites.addAll(tracker.gpsSatellites);

            // 计算平均信噪比
            int count = ClockUtil.countPositiveWeights(satellites);
            int totalSignal = ClockUtil.sumWeights(satellites);
            // If the count is zero, the float division gives NaN or infinity and Math.round yields
            // 0 or Integer.MAX_VALUE rather than throwing.
            int avgSignal = Math.round((float) totalSignal / (float) count);

            qualityString.append(avgSignal).append("|").append(ClockUtil.sumWeights(satellites))
                    .append("|").append(ClockUtil.countPositiveWeights(satellites)).append("|");

            // 计算方位角覆盖率
            int azimuthCount = 0;
            // Azimuths below 360 fall into 10-degree buckets 0 to 36 through ceil(az/10): 5 goes
            // to bucket 1 and 355 to bucket 36. Bucket 0 holds only an azimuth of 0 and is left
            // out of the coverage count.
            int[] azimuthBuckets = new int[37];
            int percentage = 0;

            try {
                for (int i = 0; i < satellites.size(); ++i) {
                    ArrayList<Float> satellite = satellites.get(i);
                    if (satellite != null && satellite.size() > 0 && satellite.get(0) < 360) {
                        // An azimuth below -10 gives a negative index; the exception ends the loop
                        // and the catch leaves the coverage at 0.
                        int idx = (int) Math.ceil(satellite.get(0) / 10);
                        azimuthBuckets[idx] += 1;
                    }
                }

                for (int i = 1; i <= 36; ++i) {
                    if (azimuthBuckets[i] > 0) {
                        azimuthCount += 1;
                    }
                }

                // Coverage in tenths of a percent of the 36 buckets, e.g. 9 occupied buckets give
                // round(9/36 × 1000) = 250.
                percentage = Math.round(azimuthCount / 36f * 1000);

            } catch (Exception e) {
            }
            qualityString.append(percentage).append("|");

            // 计算强信号卫星数量(>= 15)
            int highSignalCount = 0;

            for (int i = 0; i < satellites.size(); ++i) {
                ArrayList<Float> satInfo = satellites.get(i);
                // Index 2 is the signal value; entries with fewer than three values are skipped
                // rather than indexed.
                if (satInfo != null && satInfo.size() > 2 && satInfo.get(2) >= 15.0) {
                    ++highSignalCount;
                }
            }
            qualityString.append(highSignalCount).append("|");

            // 计算中强信号卫星数量(>= 20)
            int midSignalCount = 0;

            for (int i = 0; i < satellites.size(); ++i) {
                ArrayList<Float> satInfo = satellites.get(i);
                if (satInfo != null && satInfo.size() > 2 && satInfo.get(2) >= 20) {
                    ++midSignalCount;
                }
            }
            qualityString.append(midSignalCount).append("|");

            // 计算最大信噪比
            qualityString.append(Math.round((float) ClockUtil.weightedSum(satellites) / (float)
                    ClockUtil.countPositiveWeights(satellites))).append("|").append(ClockUtil.weightedSum
                    (satellites));
            quality = qualityString.toString();
        }

        tracker.satelliteQuality = quality;
        tracker.qualityTime = System.currentTimeMillis();
    }

    /**
     * Fills the satellite lists with empty lists, so the status callbacks can clear and fill them
     * and the string builders never see null lists. The sentinels are set here: -1 for the fix
     * times, false for the flags.
     */
    public GpsTracker() {
        new ArrayList<ArrayList<Float>>();
        this.usedSatellites = new ArrayList<ArrayList<Float>>();
        new ArrayList<ArrayList<Float>>();
        this.visibleSatellites = new ArrayList<ArrayList<Float>>();
        this.gpsSatellites = new ArrayList<ArrayList<Float>>();
        this.beidouSatellites = new ArrayList<ArrayList<Float>>();
        this.glonassSatellites = new ArrayList<ArrayList<Float>>();
        this.galileoSatellites = new ArrayList<ArrayList<Float>>();
        this.satelliteQuality = null;
        this.qualityTime = 0;
        new ArrayList<ArrayList<Float>>();
        new LinkedHashMap<String, String>();
        this.lastGpsFixMillis = -1;
        this.lastFixMillis = -1;
        this.validFix = false;
        this.parseError = false;
        this.satelliteStatsTime = 0;
        this.gnssRegistered = false;
        this.nmeaRegistered = false;
        this.lastBeidouTime = 0;
        this.gpsListenerRegistered = false;

        try {
            // Loading the class by name shows whether the platform has the GNSS status API; a
            // ClassNotFoundException leaves gnssAvailable false, so start() and stop() use only
            // the NMEA and location calls.
            Class.forName("android.location.GnssStatus");
            this.gnssAvailable = true;
        } catch (ClassNotFoundException e) {
            this.gnssAvailable = false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String vendor = Build.MANUFACTURER;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        this.speedCorrectionEnabled = false;
    }

    /**
     * Does nothing unless start() succeeded. Every exit resets the AppConfig location and
     * coordinate types to 0, drops gpsListener, clears listening and hasFix and resets biasValue,
     * so start() can register again.
     */
    public void stop() {
        if (!listening) {
            return;
        }

        // Without a manager nothing can be unregistered, so only the state is reset.
        if (locationManager == null) {
            AppConfig.locationType = 0;
            AppConfig.coordType = 0;
            gpsListener = null;
            listening = false;
            hasFix = false;
            GpsTracker.biasValue = -1f;
            return;
        }

        // Removals are split into two try blocks so that a failure among the status and fix
        // listeners does not keep the location listener and NMEA listeners registered.
        try {
            if (gpsStatusListener != null) {
                locationManager.removeGpsStatusListener(gpsStatusListener);
                gpsStatusListener = null;
            }
            if (this.gnssAvailable && gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
                gnssCallback = null;
            }
            if (gpsFixListener != null) {
                locationManager.removeUpdates(gpsFixListener);
                gpsFixListener = null;
            }
        } catch (Exception e) {
        }

        try {
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
                gpsListenerRegistered = false;
            }

            if (nmeaMessageListener != null) {
                locationManager.removeNmeaListener(nmeaMessageListener);
            }

            if (nmeaListener != null) {
                // The older removeNmeaListener overload that takes a GpsStatus.NmeaListener is
                // called by reflection, so this still works where that overload is not available
                // at compile time.
                Class.forName("android.location.LocationManager").getMethod("removeNmeaListener",
                        GpsStatus.NmeaListener.class).invoke(locationManager, nmeaListener);
            }

            if (navigationCallback != null) {
                locationManager.unregisterGnssNavigationMessageCallback(navigationCallback);
            }
            nmeaRegistered = false;
            gnssRegistered = false;
        } catch (Exception e) {
        }

        AppConfig.locationType = 0;
        AppConfig.coordType = 0;
        gpsListener = null;
        listening = false;
        hasFix = false;
        GpsTracker.biasValue = -1f;
    }

    /**
     * Starts the GPS updates, the satellite status and the NMEA sentences on the calling thread's
     * looper; stop() removes them again.
     */
    public void start() {
        // Requires locationManager to be set first; a second call while listening would register
        // duplicate listeners, hence the guard.
        if (listening || locationManager == null) {
            return;
        }
        try {
            gpsListener = new GpsLocationListener();
            // GPS updates at most once per 1000 ms with no minimum distance. listening becomes
            // true only after this call succeeds, so a failure leaves the tracker stopped and
            // skips the status and NMEA registrations.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0f, gpsListener);
            gpsListenerRegistered = true;
            listening = true;
        } catch (Exception e) {
            gpsListener = null;
            return;
        }
        try {
            // Failures while registering the status callback or NMEA listener are swallowed, so
            // listening can be true with only the location listener active; the registered flags
            // show which parts took effect.
            if (this.gnssAvailable) {
                gnssCallback = new GnssStatusCallback();
                locationManager.registerGnssStatusCallback(gnssCallback, handler);
                gnssRegistered = true;
            }
            nmeaMessageListener = new NmeaListener(this);
            locationManager.addNmeaListener(nmeaMessageListener, handler);
            nmeaRegistered = true;
        } catch (Exception e) {
        }
    }

    /**
     * True only for a stored fix with non-zero latitude and longitude, while location is not
     * disabled in AppConfig and the fix is at most 10 s old. After that it answers true for 3 s
     * after a TEMPORARILY_UNAVAILABLE status, and otherwise returns hasFix.
     */
    public boolean hasRecentFix() {
        boolean result = false;
        try {
            long currentTime = System.currentTimeMillis();
            if (GpsTracker.usedSatelliteCount == 0) {
                try {
                    Bundle extras = lastLocation.getExtras();
                    int satCount = extras.getInt("satellites");
                } catch (Exception e) {
                }
            }
            result = (lastLocation != null && lastLocation.getLatitude() != 0.0 && lastLocation.getLongitude() != 0.0);
        } catch (Exception e) {
            result = (lastLocation != null && lastLocation.getLatitude() != 0.0 && lastLocation.getLongitude() != 0.0);
        }

        if (!result) {
            return false;
        }

        if (AppConfig.isLocationDisabled()) {
            return false;
        }

        if (System.currentTimeMillis() - lastFixTime > 10000) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        if (providerAvailable && currentTime - lastAvailableTime < 3000) {
            return true;
        }

        return hasFix;
    }

    /**
     * Decides whether a new fix differs enough from the old one, by speed bands in m/s: above 10
     * it must have moved over 200 m, above 2 over 50 m, otherwise over 5 m. For example, at 3 m/s
     * a 60 m move returns true and a 40 m move false.
     */
    public static boolean shouldUpdateLocation(Location oldLocation, Location newLocation, boolean checkSpeed) {
        // The same reference, including both null, never counts as an update, while exactly one
        // null always does.
        if (oldLocation == newLocation) {
            return false;
        }

        if (null == oldLocation || null == newLocation) {
            return true;
        }

        float speed = newLocation.getSpeed();

        // With checkSpeed set, a fix slower than 5 m/s counts as an update without any distance
        // check when coordType is 3 or isInChina rejects the point.
        if (checkSpeed && (AppConfig.coordType == 3 || !CoordinateChecker.getInstance()
                .isInChina(newLocation.getLongitude(), newLocation.getLatitude())) && speed < 5) {
            return true;
        }

        float distance = newLocation.distanceTo(oldLocation);
        float highSpeedThreshold = AppConfig.highSpeedThreshold;
        if (speed > 10) {
            float highSpeedDistance = AppConfig.highSpeedDistance;
            return distance > 200;
        }
        float midSpeedThreshold = AppConfig.midSpeedThreshold;
        if (speed > 2) {
            float midSpeedDistance = AppConfig.midSpeedDistance;
            return distance > 50;
        }
        return distance > 5;
    }

    /**
     * 有效的卫星信息获取
     */
    public static String getSatelliteParams() {
        String result = null;

        long elapsed = System.currentTimeMillis() - GpsTracker.lastSatelliteTime;
        if (elapsed >= 0 && elapsed < 3000) {
            result = String.format(Locale.US, "&gsvn=%d&gsfn=%d",
                    GpsTracker.satelliteCount, usedSatelliteCount);
        }

        return result;
    }

    /**
     * 卫星数据过滤
     */
    public final ArrayList<ArrayList<Float>> filterSatellites(ArrayList<ArrayList<Float>> satelliteList, boolean includeAll, float minSnr) {
        ArrayList<ArrayList<Float>> result = new ArrayList<ArrayList<Float>>();

        if (satelliteList.size() <= 40 && satelliteList.size() != 0) {
            for (ArrayList<Float> satInfo : satelliteList) {
                if (satInfo.size() != 6) {
                    continue;
                }
                float usedFlag = satInfo.get(3);
                float snrValue = satInfo.get(2);
                if (includeAll && usedFlag < 1) {
                    continue;
                }
                // A minSnr of 0 or below turns the signal limit off; callers pass -1.
                if (minSnr > 0 && snrValue < minSnr) {
                    continue;
                }

                result.add(satInfo);
            }
        }
        return result;
    }

    /**
     * Checks an NMEA sentence such as "$AB*03": it XORs every byte after index 0 up to the '*'
     * ('A' 0x41 ^ 'B' 0x42 = 0x03) and compares the two hex digits after the '*' without regard to
     * case. The sentence must start with '$' at index 0, and fewer than two digits after the '*'
     * fail the check.
     */
    public final boolean checkNmeaChecksum(String nmeaSentence) {
        if (nmeaSentence.indexOf("*") == -1) {
            return false;
        }

        if (nmeaSentence.indexOf("$") == -1) {
            return false;
        }

        if (nmeaSentence.indexOf("$") > nmeaSentence.indexOf("*")) {
            return false;
        }

        if (nmeaSentence.length() >= nmeaSentence.indexOf("*")) {
            String sentenceBody = nmeaSentence.substring(0, nmeaSentence.indexOf("*"));
            byte[] bodyBytes = sentenceBody.getBytes();
            int checksum = bodyBytes[1];
            for (int i = 2; i < bodyBytes.length; ++i) {
                checksum ^= bodyBytes[i];
            }

            String calculatedChecksum = String.format("%02x", checksum);

            int starIndex = nmeaSentence.indexOf("*");

            if (starIndex == -1) {
                return false;
            }

            return nmeaSentence.length() >= starIndex + 3 && calculatedChecksum.equalsIgnoreCase(
                    nmeaSentence.substring(starIndex + 1, starIndex + 3));
        }
        return false;
    }

    /**
     * 检测模拟定位
     */
    public final int getMockLevel(Location location) {
        if (location == null) {
            return 0;
        }

        try {
            if (location.isFromMockProvider()) {
                return 100;
            }
            // Within 3 s of each other: with no NMEA position, an invalid status gives 200 and a
            // parse error 300; with an NMEA position, a valid status and no parse error give 400.
            // Every other case falls through to the check below.
            if (Math.abs(this.lastGpsFixMillis - this.lastFixMillis) < 3000) {
                if (this.bdLocation == null) {
                    if (!this.validFix) {
                        return 200;
                    }
                    if (this.parseError) {
                        return 300;
                    }
                } else if (!this.parseError && this.validFix) {
                    return 400;
                }
            } else {
                // Stale NMEA state is dropped; lastFixMillis becomes -1, so a GPS fix seen before
                // leads straight to 500 below.
                this.bdLocation = null;
                this.validFix = false;
                this.parseError = false;
                this.lastFixMillis = -1;
            }
            if (this.lastGpsFixMillis > 0 && this.lastFixMillis == -1) {
                return 500;
            }
        } catch (Exception | Error e) {
        }
        return 0;
    }

    /**
     * Decodes a GGA or RMC sentence into bdLocation and validFix, with the field indexes chosen by
     * the caller (2, 4, 6 for GGA; 3, 5, 2 for RMC). Every sentence that passes the checksum
     * stamps lastFixMillis, even one without a position.
     */
    public final void parseNmeaCoordinates(String nmeaSentence, int latIndex, int lonIndex, int statusIndex) {
        if (TextUtils.isEmpty(nmeaSentence)) {
            return;
        }

        if (!checkNmeaChecksum(nmeaSentence)) {
            return;
        }

        String[] fields = nmeaSentence.split(",");

        if (nmeaSentence.startsWith("$GPGGA,")) {
            // These minimum field counts cover the highest index each caller reads: 6 for GGA and
            // 5 for RMC.
            if (fields.length < 7) {
                return;
            }
        } else if (nmeaSentence.startsWith("$GPRMC,")) {
            if (fields.length < 6) {
                return;
            }
        }
        // Latitude is ddmm.mmmm: "3958.1234" gives 39 + 58.1234/60 = 39.968723. An empty field or
        // one of two characters or fewer drops bdLocation and skips the longitude step.
        if (TextUtils.isEmpty(fields[latIndex].trim()) || fields[latIndex].trim().length()
                <= 2) {
            bdLocation = null;
        } else {
            try {
                double degree = Double.valueOf(fields[latIndex].substring(0, 2));
                double minutes = Double.valueOf(fields[latIndex].substring(2)) / 60;
                double latValue = degree + minutes;

                if (bdLocation == null) {
                    bdLocation = new BDLocation();
                }
                bdLocation.OooO0oO = latValue; // latitude
            } catch (NumberFormatException e) {
                this.parseError = true;
            }
        }

        if (bdLocation != null) {

            if (TextUtils.isEmpty(fields[lonIndex].trim()) || fields[lonIndex].trim()
                    .length() <= 3) {
                bdLocation = null;
            } else {
                try {
                    // Longitude has three degree digits: "11623.5000" gives 116 + 23.5/60 =
                    // 116.391667; a field of three characters or fewer drops bdLocation.
                    double degree = Double.valueOf(fields[lonIndex].substring(0, 3));
                    double minutes = Double.valueOf(fields[lonIndex].substring(3)) / 60;
                    double lonValue = degree + minutes;

                    bdLocation.OooO0oo = lonValue; // longitude
                } catch (NumberFormatException e) {
                    this.parseError = true;
                }
            }
        }

        // The status value is read by index: 2 is the RMC A/V flag and 6 is the GGA fix quality.
        // Any other value at those indexes leaves validFix as it was.
        if (!TextUtils.isEmpty(fields[statusIndex].trim())) {
            if (statusIndex == 2) { // RMC status
                if (TextUtils.equals(fields[statusIndex], "V")) {
                    this.validFix = false;
                } else if (TextUtils.equals(fields[statusIndex], "A")) {
                    this.validFix = true;
                }
            } else if (statusIndex == 6) { // GGA fix quality
                if (TextUtils.equals(fields[statusIndex], "0")) {
                    this.validFix = false;
                } else {
                    this.validFix = true;
                }
            }
        }

        // A parse error is kept only when the sentence left no position, which is the case
        // getMockLevel turns into 300.
        if (bdLocation != null) {
            this.parseError = false;
        }
        this.lastFixMillis = System.currentTimeMillis();
    }

    /**
     * Builds a JSON text with error 61, the point, radius, bearing, speed in km/h and
     * used-satellite count, or returns null without a stored fix. The template keeps %f and %d
     * placeholders and the object open until the closing "}}", so in_cn and is_mock must be added
     * before the altitude and closing step.
     */
    public String buildJsonLocation() {
        boolean inChina = false;

        String result = null;

        if (lastLocation != null) {
            result = AdViewHelper.newBuilderFrom("{\"result\":{\"time\":\"")
                    .append(AppConfig.getCurrentTime())
                    .append("\",\"error\":\"61\"},\"content\":{\"point\":{\"x\":\"%f\",\"y\":\"%f\"},\"radius\":\"%d\",\"d\":\"%f\",\"s\":\"%f\",\"n\":\"%d\"")
                    .toString();

            int accuracy;
            if (lastLocation.hasAccuracy()) {
                accuracy = (int) lastLocation.getAccuracy();
            } else {
                // A fix without accuracy reports a radius of 10.
                accuracy = 10;
            }

            float speed = (float) (lastLocation.getSpeed() * 3.6);
            if (!lastLocation.hasSpeed()) {
                speed = -1;
            }

            double[] points = new double[2];

            if (CoordinateChecker.getInstance().isInChina(lastLocation.getLongitude(), lastLocation.getLatitude())) {
                // Inside the checked region the point comes from Jni.OooO00o with the "gps2gcj"
                // argument, and the raw longitude and latitude are used when both returned values
                // are zero or negative. Outside it the raw point is used and in_cn "0" is added
                // below.
                points = Jni.OooO00o(lastLocation.getLongitude(), lastLocation.getLatitude(), "gps2gcj");
                if (!(points[0] > 0) && !(points[1] > 0)) {
                    points[0] = lastLocation.getLongitude();
                    points[1] = lastLocation.getLatitude();
                }
                inChina = true;
            } else {
                points[0] = lastLocation.getLongitude();
                points[1] = lastLocation.getLatitude();
                if (!(points[0] > 0) && !(points[1] > 0)) {
                    points[0] = lastLocation.getLongitude();
                    points[1] = lastLocation.getLatitude();
                }
            }

            result = String.format(Locale.CHINA, result, points[0], points[1], accuracy,
                    lastLocation.getBearing(), speed, usedSatelliteCount);

            if (!inChina) {
                result = AdViewHelper.concatStrings(result, ",\"in_cn\":\"0\"");
            }
            // is_mock holds getMockLevel's value, and that call can also clear stale NMEA state.
            if (!AppConfig.disableMockCheck) {
                result = AdViewHelper.newBuilderFrom(result)
                        .append(String.format(Locale.CHINA, ",\"is_mock\":%d",
                                getMockLevel(lastLocation))).toString();
            }

            boolean hasAltitude = lastLocation.hasAltitude();
            result = AdViewHelper.newBuilderFrom(result)
                    .append(hasAltitude
                            ? String.format(Locale.CHINA, ",\"h\":%.2f}}", lastLocation.getAltitude())
                            : "}}").toString();
        }
        return result;
    }

    /**
     * A stored fix counts only while its timestamp is within 60 s of now in either direction;
     * LocationHandler stamps it with the arrival time.
     */
    public Location getLastLocation() {
        if (lastLocation == null) {
            return null;
        }

        if (Math.abs(System.currentTimeMillis() - lastLocation.getTime()) > 60000) {
            return null;
        }

        return lastLocation;
    }

    /**
     * The NMEA position is returned only within 3 s of the sentence that produced it.
     */
    public BDLocation getLastBdLocation() {
        if (bdLocation == null) {
            return null;
        }

        if (Math.abs(System.currentTimeMillis() - lastFixMillis) > 3000) {
            return null;
        }

        return bdLocation;
    }

    /**
     * Returns "&gnsf=" followed by the quality string while it is under 3 s old, "0" when that
     * fresh value is null, "-1" when stale, and "-2" only if reading it threw.
     */
    public synchronized String getSatelliteQuality() {
        String quality = "-2";
        try {
            if (Math.abs(System.currentTimeMillis() - qualityTime) < 3000) {
                quality = satelliteQuality == null ? "0" : satelliteQuality;
            } else {
                quality = "-1";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "&gnsf=" + quality;
    }

    /**
     * Listener for GPS fixes that are reported at most once per 10 s and only after a significant
     * move; it forwards them as handler message 4, which becomes reportLocation with "&og=2".
     */
    public class GpsFixListener implements LocationListener {
        public long lastUpdateTime;

        private GpsFixListener() {
            this.lastUpdateTime = 0;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (listening && AppConfig.requestMode == 4) {
                return;
            }
            if (location == null) {
                return;
            }

            if (!TextUtils.equals(location.getProvider(), "gps")) {
                return;
            }
            // The 10 s throttle starts only when a fix is forwarded, so rejected fixes do not
            // delay the next one.
            if (System.currentTimeMillis() - this.lastUpdateTime < 10000) {
                return;
            }
            // Coordinates whose absolute value is over 360 are treated as invalid and dropped.
            if (!(Math.abs(location.getLatitude()) > 360) && !(Math.abs(location.getLongitude()) > 360)) {

                if (LocDataManager.isMovedSignificantly(location, false)) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (handler != null) {
                        System.currentTimeMillis();
                        Message message = GpsTracker.this.handler.obtainMessage(4, location);
                        handler.sendMessage(message);
                    }
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {
        }
    }

    /**
     * Main GPS fix listener registered by start(); accepted fixes update the fix timestamps, set
     * hasFix and go to the handler as message 1.
     */
    public class GpsLocationListener implements LocationListener {
        private GpsLocationListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null && AppConfig.requestMode == 4) {
                return;
            }
            // While location is disabled in AppConfig, the fix is only stored in LocationSnapshot
            // with its arrival time and goes no further.
            if (AppConfig.isLocationDisabled()) {
                LocationSnapshot snapshot = LocationSnapshot.Holder.INSTANCE;
                snapshot.location = location;
                snapshot.updateTime = System.currentTimeMillis();
                return;
            }
            boolean isHuaweiMockable = false;
            if (location != null && AppConfig.manufacturer != null && "huawei"
                    .equalsIgnoreCase(AppConfig.manufacturer)) {
                try {
                    Bundle extras = location.getExtras();
                    // For the manufacturer checked above, a fix whose SourceType extra has bit 128
                    // set is dropped before any state changes.
                    if (extras == null || (extras.getInt("SourceType") & 128) != 128) {
                        isHuaweiMockable = false;
                    } else {
                        isHuaweiMockable = true;
                    }
                } catch (Exception e) {
                    isHuaweiMockable = false;
                }
            }
            if (isHuaweiMockable) {
                return;
            }
            if (!(Math.abs(location.getLatitude()) > 360) && !(Math.abs(
                    location.getLongitude()) > 360)) {
                GpsTracker.this.gpsFixTime = location.getTime() / 1000;
                // Wall-clock arrival time of this fix; getMockLevel compares it with the last NMEA
                // parse time.
                GpsTracker.this.lastGpsFixMillis = System.currentTimeMillis();
                if (GpsTracker.this.lastLocationTime != 0) {
                    System.currentTimeMillis();
                    long currentTime = GpsTracker.this.lastLocationTime;
                }
                GpsTracker.this.lastLocationTime = System.currentTimeMillis();
                int satelliteCount = usedSatelliteCount;
                if (satelliteCount == 0) {
                    try {
                        Bundle extras2 = location.getExtras();
                        satelliteCount = extras2.getInt("satellites");
                    } catch (Exception e2) {
                    }
                }
                if (satelliteCount == 0 || LocationRequester.getInstance().rttChecked) {
                    System.currentTimeMillis();
                    long currentTime2 = GpsTracker.this.satelliteUpdateTime;
                }
                // The order matters: hasFix is set before the message is posted, and
                // providerAvailable is cleared last so that hasRecentFix falls back to hasFix.
                setHasFix(GpsTracker.this, true);
                sendLocationMessage(GpsTracker.this, location);
                GpsTracker.this.providerAvailable = false;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // A disabled provider posts a null fix, which makes the handler clear lastLocation.
            sendLocationMessage(GpsTracker.this, null);
            setHasFix(GpsTracker.this, false);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    sendLocationMessage(GpsTracker.this, null);
                    setHasFix(GpsTracker.this, false);
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    // Records when the provider went temporarily unavailable; hasRecentFix keeps
                    // answering true for 3 s after this even though hasFix is now false.
                    lastAvailableTime = System.currentTimeMillis();
                    GpsTracker.this.providerAvailable = true;
                    setHasFix(GpsTracker.this, false);
                    break;
                case LocationProvider.AVAILABLE:
                    GpsTracker.this.providerAvailable = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Satellite status listener for the older GpsStatus API; it uses PRN ranges to sort satellites
     * into constellations.
     */
    public class GpsStatusListener implements GpsStatus.Listener {
        public long lastStatusTime;

        private GpsStatusListener() {
            this.lastStatusTime = 0;
        }

        @Override
        public void onGpsStatusChanged(int event) {
            if (locationManager == null) {
                return;
            }

            switch (event) {
                // A stopped engine posts a null fix and zeroes the used counts; the filtered
                // counts and satelliteCount are left as they are here.
                case GpsStatus.GPS_EVENT_STOPPED:
                    sendLocationMessage(GpsTracker.this, null);
                    setHasFix(GpsTracker.this, false);
                    usedSatelliteCount = 0;
                    gpsUsedCount = 0;
                    glonassCount = 0;
                    galileoCount = 0;
                    beidouCount = 0;
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    if (!listening) {
                        return;
                    }
                    try {
                        if (gpsStatus == null) {
                            gpsStatus = locationManager.getGpsStatus(null);
                        } else {
                            locationManager.getGpsStatus(gpsStatus);
                        }

                        Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                        Iterator<GpsSatellite> iterator = satellites.iterator();

                        satelliteUpdateTime = System.currentTimeMillis();

                        gpsSatellites.clear();
                        beidouSatellites.clear();
                        glonassSatellites.clear();
                        galileoSatellites.clear();

                        int satCount = 0;
                        int gpsUsed = 0;
                        while (iterator.hasNext()) {
                            GpsSatellite gpsSatellite = iterator.next();
                            ArrayList<Float> satellite = new ArrayList<Float>();
                            int prn = gpsSatellite.getPrn();
                            satellite.add(gpsSatellite.getAzimuth());
                            satellite.add(gpsSatellite.getElevation());
                            satellite.add(gpsSatellite.getSnr());
                            if (gpsSatellite.usedInFix()) {
                                ++satCount;
                                satellite.add(1f);
                                if (prn >= 1 && prn <= 32) {
                                    ++gpsUsed;
                                }
                            } else {
                                satellite.add(0f);
                            }
                            satellite.add((float) prn);

                            // PRN ranges pick the list: 1–32 GPS, 201–261 BeiDou, 65–96 GLONASS,
                            // 301–336 Galileo. A PRN outside them has only five values and goes
                            // into no list.
                            if (prn >= 1 && prn <= 32) {
                                satellite.add(1f);
                                gpsSatellites.add(satellite);
                            } else if (prn >= 201 && prn <= 261) {
                                satellite.add(2f);
                                beidouSatellites.add(satellite);
                            } else if (prn >= 65 && prn <= 96) {
                                satellite.add(3f);
                                glonassSatellites.add(satellite);
                            } else if (prn >= 301 && prn <= 336) {
                                satellite.add(4f);
                                galileoSatellites.add(satellite);
                            }

                        }

                        ArrayList<ArrayList<Float>> allSatellites = new ArrayList<ArrayList<Float>>();
                        allSatellites.addAll(gpsSatellites);
                        allSatellites.addAll(beidouSatellites);
                        allSatellites.addAll(glonassSatellites);
                        allSatellites.addAll(galileoSatellites);
                        computeSatelliteStats(GpsTracker.this, allSatellites);

                        // 参与定位的GPS卫星列表
                        usedSatellites = buildSatelliteList(GpsTracker.this, true, false, false, false, true, -1);
                        satelliteSummaryAll = formatSatelliteList(GpsTracker.this, usedSatellites);

                        // 所有参与定位的卫星列表
                        satelliteList = buildSatelliteList(GpsTracker.this, true, true, true, true, true, -1);

                        // 当前可见的卫星列表;
                        visibleSatellites = buildSatelliteList(GpsTracker.this, true, true, true, true, false, -1);
                        satelliteSummary = formatSatelliteList(GpsTracker.this, visibleSatellites);

                        // In collector mode 1, a "signal,used" pair per visible satellite, joined
                        // by ";" or "NULL" when none, is saved for the debug line that
                        // LocationHandler writes.
                        if (CollectorSettings.Holder.INSTANCE.mode == 1) {
                            ArrayList<ArrayList<Float>> visible = visibleSatellites;
                            StringBuilder sbDetail = new StringBuilder();

                            if (visible.size() == 0) {
                                sbDetail.append("NULL");
                            } else {
                                boolean isFirst = true;
                                for (ArrayList<Float> satInfo : visible) {
                                    if (satInfo.size() != 6) {
                                        continue;
                                    }
                                    if (isFirst) {
                                        isFirst = false;
                                    } else {
                                        sbDetail.append(";");
                                    }
                                    sbDetail.append(String.format("%.1f,", satInfo.get(2)));
                                    sbDetail.append(String.format("%.0f", satInfo.get(3)));
                                }
                            }
                            NmeaDebugConfig.satelliteDetail = sbDetail.toString();
                        }

                        // A zero here does not overwrite the previous GPS used count.
                        if (gpsUsed > 0) {
                            gpsUsedCount = gpsUsed;
                        }

                        // A used count of zero replaces the stored count only if the last accepted
                        // update is over 100 ms old, so a brief zero between updates that are
                        // closer together is ignored.
                        if (satCount > 0 || System.currentTimeMillis() - lastStatusTime > 100) {
                            lastStatusTime = System.currentTimeMillis();
                            usedSatelliteCount = satCount;
                        }

                        lastSatelliteTime = System.currentTimeMillis();
                    } catch (Exception e3) {
                    }
            }
        }

    }

    /**
     * Satellite status callback for the GnssStatus API; besides the lists, it sets the total,
     * used, per-constellation and filtered counts.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public class GnssStatusCallback extends GnssStatus.Callback {
        private GnssStatusCallback() {
        }

        @Override
        public void onFirstFix(int i) {
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            if (locationManager == null) {
                return;
            }
            if (status == null) {
                return;
            }

            satelliteUpdateTime = System.currentTimeMillis();

            int satCount = 0;
            int gpsUsed = 0;

            int svCount = status.getSatelliteCount();
            gpsSatellites.clear();
            beidouSatellites.clear();
            glonassSatellites.clear();
            galileoSatellites.clear();

            int usedCount = 0;
            for (int i = 0; i < svCount; ++i) {
                // Counts every reported satellite, used or not; this becomes satelliteCount.
                ++satCount;
                ArrayList<Float> satellite = new ArrayList<Float>();
                int constellation = status.getConstellationType(i);
                satellite.add(status.getAzimuthDegrees(i));
                satellite.add(status.getElevationDegrees(i));
                satellite.add(status.getCn0DbHz(i));
                if (status.usedInFix(i)) {
                    ++usedCount;
                    satellite.add(1f);

                    if (constellation == GnssStatus.CONSTELLATION_GPS) {
                        ++gpsUsed;
                    }
                } else {
                    satellite.add(0f);
                }
                satellite.add(Float.valueOf((float) status.getSvid(i)));

                // These match the GnssStatus constellation constants GPS 1, GLONASS 3, BeiDou 5
                // and Galileo 6; other constellations have only five values and go into no list.
                final int SV_TYPE_GPS = 1;
                final int SV_TYPE_GLONASS = 3;
                final int SV_TYPE_BEIDOU = 5;
                final int SV_TYPE_GALILEO = 6;

                if (constellation == SV_TYPE_GPS) {
                    satellite.add(1f);
                    gpsSatellites.add(satellite);
                } else if (constellation == SV_TYPE_BEIDOU) {
                    satellite.add(2f);
                    beidouSatellites.add(satellite);
                    // A BeiDou satellite seen in the last 3 s makes LocationHandler set
                    // is_support_beidou to true.
                    lastBeidouTime = System.currentTimeMillis();
                } else if (constellation == SV_TYPE_GLONASS) {
                    satellite.add(3f);
                    glonassSatellites.add(satellite);
                } else if (constellation == SV_TYPE_GALILEO) {
                    satellite.add(4f);
                    galileoSatellites.add(satellite);
                }
            }

            ArrayList<ArrayList<Float>> allSatellites = new ArrayList<ArrayList<Float>>();

            allSatellites.addAll(gpsSatellites);
            allSatellites.addAll(beidouSatellites);
            allSatellites.addAll(glonassSatellites);
            allSatellites.addAll(galileoSatellites);
            computeSatelliteStats(GpsTracker.this, allSatellites);

            // 参与定位的GPS卫星列表
            usedSatellites = buildSatelliteList(GpsTracker.this, true, false, false, false, true, -1);
            satelliteSummaryAll = formatSatelliteList(GpsTracker.this, usedSatellites);

            buildSatelliteList(GpsTracker.this, true, true, true, true, true, -1);

            // 当前可见的卫星列表;
            visibleSatellites = buildSatelliteList(GpsTracker.this, true, true, true, true, false, -1);
            satelliteSummary = formatSatelliteList(GpsTracker.this, visibleSatellites);

            if (CollectorSettings.Holder.INSTANCE.mode == 1) {
                ArrayList<ArrayList<Float>> visible = visibleSatellites;
                StringBuilder sbDetail = new StringBuilder();

                if (visible.size() == 0) {
                    sbDetail.append("NULL");
                } else {
                    boolean isFirst = true;
                    for (ArrayList<Float> satInfo : visible) {
                        if (satInfo.size() != 6) {
                            continue;
                        }

                        if (isFirst) {
                            isFirst = false;
                        } else {
                            sbDetail.append(";");
                        }

                        sbDetail.append(String.format("%.1f,", satInfo.get(2)));
                        sbDetail.append(String.format("%.0f", satInfo.get(3)));
                    }
                }
                NmeaDebugConfig.satelliteDetail = sbDetail.toString();
            }

            usedSatelliteCount = usedCount;
            gpsUsedCount = gpsUsed;
            satelliteCount = satCount;
            lastSatelliteTime = System.currentTimeMillis();

            // 更新卫星过滤结果
            glonassCount = filterSatellites(glonassSatellites, true, -1).size();
            galileoCount = filterSatellites(galileoSatellites, true, -1).size();
            beidouCount = filterSatellites(beidouSatellites, true, -1).size();
            gpsFilteredCount = filterSatellites(gpsSatellites, false, -1).size();
            glonassFilteredCount = filterSatellites(glonassSatellites, false, -1).size();
            galileoFilteredCount = filterSatellites(galileoSatellites, false, -1).size();
            beidouFilteredCount = filterSatellites(beidouSatellites, false, -1).size();
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
            // The stop event posts a null fix, zeroes every satellite count and clears the
            // fake-location state, so buildLocationParams reports ll_fake=-1 afterwards.
            sendLocationMessage(GpsTracker.this, null);
            setHasFix(GpsTracker.this, false);

            usedSatelliteCount = 0;
            gpsUsedCount = 0;
            glonassCount = 0;
            galileoCount = 0;
            beidouCount = 0;
            gpsFilteredCount = 0;
            glonassFilteredCount = 0;
            galileoFilteredCount = 0;
            beidouFilteredCount = 0;
            satelliteCount = 0;
            GpsTracker.fakeMode = -1;
            GpsTracker.fakeLocation = null;
        }
    }

    /**
     * Handles the tracker's messages: 1 stores and dispatches a fix, 3 and 4 report a location
     * with source "&og=1" or "&og=2", and 5 parses an NMEA sentence.
     */
    public static class LocationHandler extends Handler {

        public GpsTracker gpsTracker;
        public WeakReference<GpsTracker> locationRef;

        public LocationHandler(GpsTracker tracker) {
            super();
            // Only a weak reference is kept, so a pending message does not keep the tracker alive;
            // a tracker already collected makes handleMessage return.
            this.locationRef = new WeakReference<GpsTracker>(tracker);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!f.OooO) {
                return;
            }
            this.gpsTracker = this.locationRef.get();
            if (this.gpsTracker == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    Location location = (Location) msg.obj;
                    if (CollectorSettings.Holder.INSTANCE.mode == 1) {
                        NmeaDebugConfig debugConfig = NmeaDebugConfig.Holder.INSTANCE;
                        if (location != null) {
                            // In collector mode with debugging enabled, records
                            // "accuracy|used|meanCn0|SourceType|detail", with -1 for a missing
                            // extra and the satellite detail string at the end.
                            long seconds = System.currentTimeMillis() / 1000;
                            if (debugConfig.enabled) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(location.getAccuracy());
                                builder.append("|");
                                builder.append(usedSatelliteCount);
                                builder.append("|");
                                Bundle extras = location.getExtras();
                                if (extras != null && extras.containsKey("meanCn0")) {
                                    builder.append(extras.get("meanCn0"));
                                } else {
                                    builder.append(-1);
                                }
                                builder.append("|");
                                if (extras != null && extras.containsKey("SourceType")) {
                                    builder.append(extras.get("SourceType"));
                                } else {
                                    builder.append(-1);
                                }
                                DebugRecorder.record(builder.append("|").append(NmeaDebugConfig.satelliteDetail).toString());
                            }
                        }
                    }

                    GpsTracker tracker = this.gpsTracker;
                    if (location != null) {
                        if (usedSatelliteCount == 0) {
                            try {
                                location.getExtras().getInt("satellites");
                            } catch (Exception e) {
                            }
                        }
                        // 速度为0时使用修正速度
                        if (tracker.speedCorrectionEnabled && AppConfig.floatEquals(location.getSpeed(), 0.0f)
                                && !(Math.abs(tracker.speedCorrection - 0.0) <= 1.192092896e-07)
                                && System.currentTimeMillis() - tracker.speedCorrectionTime < 2000.0) {
                            location.setSpeed((float) tracker.speedCorrection);
                        }
                        // The copy keeps the original fix time, because lastLocation is the same
                        // object as the message's location and its time is overwritten with the
                        // arrival time below; the upload uses the copy.
                        Location locationCopy = new Location(location);
                        tracker.lastFixTime = System.currentTimeMillis();
                        tracker.lastLocation = location;
                        int satNum = usedSatelliteCount;
                        long currentTime = System.currentTimeMillis();
                        tracker.lastLocation.setTime(currentTime);
                        float speed = (float) (tracker.lastLocation.getSpeed() * 3.6);
                        if (!tracker.lastLocation.hasSpeed()) {
                            speed = -1f;
                        }
                        if (satNum == 0) {
                            try {
                                satNum = tracker.lastLocation.getExtras().getInt("satellites");
                            } catch (Exception e) {
                            }
                        }
                        String.format(Locale.CHINA, "&ll=%.5f|%.5f&s=%.1f&d=%.1f&ll_n=%d&ll_t=%d",
                                tracker.lastLocation.getLongitude(), tracker.lastLocation.getLatitude(), speed,
                                tracker.lastLocation.getBearing(), satNum, currentTime);
                        if (tracker.lastLocation != null) {
                            // The dispatched result is parsed from buildJsonLocation's text and
                            // recorded in history with "gcj02". It gets extras with sat_num and
                            // whether BeiDou was seen in the last 3 s, passed to it through
                            // OooO0oO.
                            BDLocation result = new BDLocation(tracker.buildJsonLocation());
                            LocationHistory.Holder.INSTANCE.recordLocation(result, "gcj02", tracker.lastLocation);
                            Bundle extras = location.getExtras();
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            extras.putInt("sat_num", satNum);
                            if (Math.abs(System.currentTimeMillis() - tracker.lastBeidouTime) >= 3000) {
                                extras.putBoolean("is_support_beidou", false);
                            } else {
                                extras.putBoolean("is_support_beidou", true);
                            }
                            result.OooO0oO(extras);
                            Location current = tracker.lastLocation;
                            if (current != null && "bd_beidou".equals(current.getProvider())) {
                                result.o00o0O = "bd_beidou";
                            }
                            if (!AppConfig.disableMockCheck && tracker.getMockLevel(tracker.lastLocation) > 0) {
                                LocationDispatcher.Holder.INSTANCE.dispatch(result);
                            } else {
                                LocationDispatcher.Holder.INSTANCE.dispatch(result);
                            }
                            // Only a GPS fix with more than 2 used satellites that moved
                            // significantly refreshes the ClockUtil snapshot; when the feature is
                            // off and the upload manager has started, it also sends upload message
                            // 3.
                            if (usedSatelliteCount > 2 && LocDataManager.isMovedSignificantly(tracker.lastLocation, true)
                                    && "gps".equals(tracker.lastLocation.getProvider())) {
                                boolean featureOn = WifiCellCollector.InstanceHolder.INSTANCE.isFeatureOn();
                                CellRecord cellRecord = WifiCellCollector.InstanceHolder.INSTANCE.getCurrentCell();
                                if (cellRecord != null) {
                                    ClockUtil.pluginLoader = new CellRecord(cellRecord);
                                }
                                ClockUtil.timestampMillis = System.currentTimeMillis();
                                ClockUtil.location = new Location(tracker.lastLocation);
                                ClockUtil.displayText = LocationDispatcher.Holder.INSTANCE.currentParams();
                                ClockUtil.cachedText = LocationHistory.Holder.INSTANCE.buildCurrentParams();
                                if (!featureOn) {
                                    LocUploadManager uploadManager = LocUploadManager.getInstance();
                                    if (uploadManager.started) {
                                        try {
                                            if (uploadManager.uploadHandler != null) {
                                                uploadManager.uploadHandler.obtainMessage(3).sendToTarget();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // Each GPS fix is also queued as upload message 1 with a copy under "loc"
                        // and the used count under "satnum"; errors there are printed and ignored.
                        if ("gps".equals(locationCopy.getProvider())) {
                            LocUploadManager uploadManager = LocUploadManager.getInstance();
                            int uploadSatNum = usedSatelliteCount;
                            if (uploadManager.started) {
                                try {
                                    if (uploadManager.uploadHandler != null) {
                                        Message uploadMessage = uploadManager.uploadHandler.obtainMessage(1);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("loc", new Location(locationCopy));
                                        bundle.putInt("satnum", uploadSatNum);
                                        uploadMessage.setData(bundle);
                                        uploadMessage.sendToTarget();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // A null fix from a lost provider clears the stored location, so
                        // getLastLocation and hasRecentFix return nothing.
                        tracker.lastLocation = null;
                    }
                    break;
                }
                case 3:
                    reportLocation(this.gpsTracker, "&og=1", (Location) msg.obj);
                    break;
                case 4:
                    reportLocation(this.gpsTracker, "&og=2", (Location) msg.obj);
                    break;
                case 5: {
                    String sentence = (String) msg.obj;
                    // Only GGA and RMC sentences that pass the checksum are parsed; other sentence
                    // types are ignored.
                    if (!TextUtils.isEmpty(sentence) && this.gpsTracker.checkNmeaChecksum(sentence)) {
                        if (sentence.startsWith("$GPGGA,")) {
                            this.gpsTracker.parseNmeaCoordinates(sentence, 2, 4, 6);
                        } else if (sentence.startsWith("$GPRMC,")) {
                            this.gpsTracker.parseNmeaCoordinates(sentence, 3, 5, 2);
                        }
                    }
                    break;
                }
            }
        }

    }

    /**
     * Queues each navigation message with the last GPS fix time in seconds, or the current time in
     * seconds before the first fix.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public class GnssNavigationCallback extends GnssNavigationMessage.Callback {
        private GnssNavigationCallback() {
        }

        @Override
        public void onGnssNavigationMessageReceived(GnssNavigationMessage event) {
            if (gpsFixTime != 0) {
                LocUploadManager.getInstance().queueNavigationMessage(event, gpsFixTime);
            } else {
                LocUploadManager.getInstance().queueNavigationMessage(event,
                        System.currentTimeMillis() / 1000);
            }
        }

        @Override
        public void onStatusChanged(int status) {
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public class GnssMeasurementsCallback extends GnssMeasurementsEvent.Callback {

    }

}
