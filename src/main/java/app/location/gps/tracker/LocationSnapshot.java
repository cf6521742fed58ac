package app.location.gps.tracker;

import android.location.Location;

/**
 * The last GPS fix received while location was switched off, and when.
 */
public class LocationSnapshot {
    public Location location = null;
    public long updateTime = 0;

    public static class Holder {
        public static final LocationSnapshot INSTANCE = new LocationSnapshot();
    }
}
