/*
 * Passes platform location updates to registered callbacks and carries the GNSS record mode from
 * stored preferences to the collectors. GpsListener forwards each non-null Location to the entries
 * in listeners. loadSettings fills gnssRecordMode from PrefsStore, and applySettings then copies
 * it into CollectorSettings. The two must run in that order for the stored value to reach the
 * collectors.
 */
package app.location.net;

import app.location.gps.data.CollectorSettings;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地址定位
 */
public class LocationHelper {

    public static class InstanceHolder {
        public static LocationHelper INSTANCE = new LocationHelper();
    }

    public interface LocationCallback {
        void onLocationUpdate(Location location);
    }

    /**
     * A copy-on-write list, so callbacks can be added or removed during dispatch without breaking
     * the loop in onLocationChanged.
     */
    public List<LocationCallback> listeners = new CopyOnWriteArrayList<>();
    public LocationManager locationManager = null;
    public GpsListener listener = null;
    public boolean started = false;
    /** 1 while GNSS records are written to the log */
    public int gnssRecordMode = 0;

    /** Reads the stored settings. */
    public void loadSettings() {
        // The mode is stored as a string. A value that is not a decimal integer makes parseInt
        // throw NumberFormatException out of this method.
        gnssRecordMode = Integer.parseInt(PrefsStore.getInstance().getString("gnss_record_mode", "0"));
    }

    /** Hands the settings on to the collectors. */
    public void applySettings() {
        CollectorSettings.Holder.INSTANCE.mode = gnssRecordMode;
    }

    public class GpsListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            // One try wraps the whole loop, so an exception from one callback is swallowed and the
            // callbacks after it miss this update.
            try {
                for (LocationCallback l : listeners) {
                    l.onLocationUpdate(location);
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

    };
}
