/*
 * Manages one shared location subscription: lastCell is the callback registered with the
 * LocationHelper singleton, whose updates land in lastLocation, while updateLocation stores fixes
 * passed in from elsewhere. stop unregisters that callback, shuts down platform updates when no
 * other listener remains, and cancels the timer, which RefreshTask also does when it fires. stop,
 * cancelTimers and updateLocation are synchronized on the tracker, so a timer-thread stop cannot
 * interleave with them.
 */
package app.location.gps.tracker;

import app.location.net.LocationHelper;

import android.location.Location;
import android.location.LocationManager;

import java.util.Timer;
import java.util.TimerTask;

public class LocationTracker {
    public LocationUpdateListener lastCell = null;
    public Location lastLocation = null;
    public Location previousLocation = null;
    public long cellTimestamp = 0L;
    public long locationTimestamp = 0L;
    public Timer timer = null;
    public TimerTask timerTask = null;

    public synchronized void stop() {
        if (this.lastCell != null) {
            LocationHelper helper = LocationHelper.InstanceHolder.INSTANCE;
            LocationUpdateListener listener = this.lastCell;
            if (listener != null) {
                helper.listeners.remove(listener);
                // stop the platform updates once no listener is left
                if (helper.listeners.size() == 0 && helper.started) {
                    LocationHelper.GpsListener updateListener = helper.listener;
                    if (updateListener != null) {
                        LocationManager manager = helper.locationManager;
                        if (manager != null) {
                            manager.removeUpdates(updateListener);
                            helper.listener = null;
                        }
                    }
                    // Cleared even when no listener or manager was found, so the helper treats
                    // updates as stopped either way.
                    helper.started = false;
                }
            }
            this.lastCell = null;
        }
        // Runs even when no callback was registered, so a pending timer is still released.
        cancelTimers();
    }

    public final synchronized void cancelTimers() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            // purge drops the cancelled task from the timer's queue before the reference is
            // released.
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * A GNSS fix handed on by the upload manager; the network request sends it while it is under
     * 30 s old.
     */
    public synchronized void updateLocation(Location location) {
        this.previousLocation = location;
        this.cellTimestamp = System.currentTimeMillis();
    }

    public static class Holder {
        /**
         * Created when Holder is first accessed, giving one shared tracker.
         */
        public static LocationTracker INSTANCE = new LocationTracker();
    }

    public class LocationUpdateListener implements LocationHelper.LocationCallback {
        public LocationUpdateListener(RefreshTask task) {
        }

        @Override
        public void onLocationUpdate(Location location) {
            LocationTracker.this.lastLocation = location;
            LocationTracker.this.locationTimestamp = System.currentTimeMillis();
        }
    }
}
