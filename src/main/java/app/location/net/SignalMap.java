/*
 * Keeps GNSS state for each satellite and turns a GPS week plus time of week into whole and
 * fractional seconds. satellites maps string keys to GnssState objects, and values holds string
 * pairs; both are reached through the InstanceHolder singleton. GnssState and GpsTime are inner
 * classes, so they are created through a SignalMap instance.
 */
package app.location.net;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * gps 信号处理
 */
public class SignalMap {
    /**
     * toGpsTime reads these as year, month, day, hour, minute and second.
     */
    public static final double EPOCH_PARAMS[] = { 1999.0, 8.0, 22.0, 0.0, 0.0, 0.0 };

    public HashMap<String, GnssState> satellites = new HashMap<String, GnssState>();
    public HashMap<String, String> values = new HashMap<String, String>();



    public static class InstanceHolder {
        public static SignalMap INSTANCE = new SignalMap();
    }

    public class GpsTime {
        public int seconds = 0;
        public double fraction = 0.0f;
    }


    public class  GnssState {
        public long timestamp;
        public int satelliteId;
        public int kind;
        public boolean ready;
        public boolean valid;
        public ArrayList<String> names;
        public ArrayList<Integer> indices;

        public int sampleCount;
        public double offset;
        public double rate;
        public double drift;
        public int status;
        public GpsTime time;

        /**
         * reset runs while names is still null, so the lists are created here. The counters and
         * time are zeroed only here, not by later reset calls.
         */
        public GnssState(int id, int k) {
            this.reset(id, k);
            this.sampleCount = 0;
            this.offset = 0.0;
            this.rate = 0.0;
            this.drift = 0.0;
            this.status = 0;
            this.time = new GpsTime();
        }

        /**
         * names is refilled with "None" entries. Their count comes from kind as it stands on
         * entry: 1281 gives 3, 1537 gives 6, 1282 gives 10, 257 or 769 gives 5, and any other
         * value gives 0. indices stays empty.
         */
        public final void reset(int id, int k) {
            int gnssSolution = 0;
            switch (this.kind) {
                case 1281:{
                    gnssSolution = 3;
                } break;
                case 1537:{
                    gnssSolution = 6;
                } break;
                case 1282:{
                    gnssSolution = 10;
                } break;
                case 257:
                case 769:{
                    gnssSolution = 5;
                } break;
                default: break;
            }

            if (this.names == null) {
                this.names = new ArrayList<String>();
            } else {
                this.names.clear();
            }
            if (this.indices == null) {
                this.indices = new ArrayList<Integer>();
            } else {
                this.indices.clear();
            }

            for (int i = 0; i < gnssSolution; ++i) {
                this.names.add("None");
            }

            this.satelliteId = id;
            this.kind = k;
            this.valid = false;
            this.ready = false;
            this.timestamp = 0;
        }

        public final GpsTime toGpsTime(int week, double tow) {
            GpsTime times = new GpsTime();
            int i = (int)EPOCH_PARAMS[0];
            int j = (int)EPOCH_PARAMS[1];
            int k = (int)EPOCH_PARAMS[2];

            // Outside these ranges the epoch is skipped, and the result counts only week and tow.
            if (i >= 1970 && 2099 >= i && j >= 1 && 12 >= j) {
                // day of year (1-based) of the first day of month j, plus the days before it
                int mjd = 1;
                // The cases have no break, so each month before j adds its length and case 0 then
                // adds k-2. For month 8, day 22: 1+212+20 = 233.
                switch (j - 1) {
                    case 11:
                        mjd += 30;
                    case 10:
                        mjd += 31;
                    case  9:
                        mjd += 30;
                    case  8:
                        mjd += 31;
                    case  7:
                        mjd += 31;
                    case  6:
                        mjd += 30;
                    case  5:
                        mjd += 31;
                    case  4:
                        mjd += 30;
                    case  3:
                        mjd += 31;
                    case  2:
                        mjd += 28;
                    case  1:
                        mjd += 31;
                    case  0:
                        mjd += k - 2;
                    default:
                        break;
                }

                // (i-1969)/4 counts leap years before year i. For year 1999: 233+7+365*29 = 10825
                // days, or 935280000 seconds.
                mjd += (i - 1969) / 4 + 365 * (i - 1970) + (i % 4 == 0 && j >= 3 ? 1 : 0);
                k = (int) Math.floor(EPOCH_PARAMS[5]);
                times.seconds = (mjd * 86400 + (int)EPOCH_PARAMS[3] * 3600 + (int)EPOCH_PARAMS[4] * 60) + k;
                times.fraction = EPOCH_PARAMS[5] - k;
            }

            if (tow < -1e9 || 1e9 < tow) {
                tow = 0.0;
            }
            // This is int arithmetic. Week 10 with tow 3.5 gives 941328003 and fraction 0.5;
            // totals above 2147483647 wrap.
            times.seconds += week * 604800 + (int)tow;
            // The cast truncates toward zero, so tow -1.25 leaves fraction -0.25.
            times.fraction = tow - (int)tow;
            return times;
        }
    };
}
