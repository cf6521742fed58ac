/*
 * Keeps short histories of recent Wi-Fi, cell and GPS fixes as comma-separated strings, newest
 * first. Each history is persisted as a Base64 string of "|"-joined entries in SharedPreferences
 * under "wf_pre", "cl_pre" and "ll_pre". loadPrefs must run first: it finds the preferences and
 * restores stored entries once. recordLocation then adds an entry for a qualifying fix and saves
 * the trimmed deque. buildCurrentParams turns the histories into "&ll_pre=", "&cl_pre=" and
 * "&wf_pre=" fragments, with the newest entry in full and older ones as differences from it.
 */
package app.location.net;

import app.location.gps.common.AppConfig;
import app.ads.helper.AdViewHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Base64;

import com.baidu.location.BDLocation;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class LocationHistory {

    /**
     * Shared PrefsStore backupPrefs, set by loadPrefs; both save methods write through it.
     */
    public SharedPreferences prefs = null;
    /**
     * Set after the first restore attempt, even one that threw, so stored history is read at most
     * once per instance.
     */
    public boolean loaded = false;

    /**
     * Each deque holds its newest entry first (offerFirst) and is trimmed from the tail when
     * saved.
     */
    public Deque<String> cellHistory = new LinkedList<>();
    public Deque<String> wifiHistory = new LinkedList<>();
    public Deque<String> gpsHistory = new LinkedList<>();

    /**
     * Cap for both cellHistory and wifiHistory, since both are saved through saveCellHistory.
     */
    public int maxCellCount = 5;
    public int maxGpsCount = 5;
    /**
     * Value 1 enables cell and Wi-Fi recording and their output in buildParams.
     */
    public int cellMode = 1;
    /**
     * Value 1 enables GPS recording and the "&ll_pre=" output in buildParams.
     */
    public int gpsMode = 1;

    public static class Holder {
        public static LocationHistory INSTANCE = new LocationHistory();
    }

    // the newest entry is sent as is, older ones as differences to it
    public final String buildParams(int gpsMode, int cellMode) {
        String result = "";
        // GPS entries have 7 comma-separated fields; cell and Wi-Fi entries have 3 and go through
        // encodeDeltas.
        if (gpsMode == 1) {
            String value = "";
            if (this.gpsHistory != null && !this.gpsHistory.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                String first = this.gpsHistory.peekFirst();
                if (null != first) {
                    try {
                        String[] firstArray = first.split(",");
                        int index = 0;
                        Iterator<String> iterator = this.gpsHistory.iterator();
                        for (; iterator.hasNext(); ++index) {
                            String next = iterator.next();
                            // If the newest entry does not split into 7 fields, the loop ends
                            // before anything is appended, so no "&ll_pre=" part is produced.
                            if (firstArray.length != 7) {
                                break;
                            }
                            String[] nextArray = next.split(",");
                            if (index == 0) {
                                builder.append(first);
                            } else {
                                // Older entries with the wrong field count are skipped.
                                if (nextArray.length != 7) {
                                    continue;
                                }

                                try {
                                    // Fields 0, 1 and 3 are subtracted as integers and fields 2
                                    // and 4 as exact BigDecimal values, so "12.50" minus "10.25"
                                    // gives 2.25 with no binary rounding.
                                    int val1 = Integer.parseInt(firstArray[0]) - Integer.parseInt(nextArray[0]);
                                    builder.append(val1);
                                    builder.append(",");
                                    val1 = Integer.parseInt(firstArray[1]) - Integer.parseInt(nextArray[1]);
                                    builder.append(val1);
                                    builder.append(",");
                                    BigDecimal AltitudeBigDecimal = new BigDecimal(firstArray[2]);
                                    BigDecimal AltitudeBigDecimal1 = new BigDecimal(nextArray[2]);
                                    BigDecimal diffAltitude = AltitudeBigDecimal.subtract(AltitudeBigDecimal1);
                                    builder.append(diffAltitude);
                                    builder.append(",");
                                    long timeDiff = Long.parseLong(firstArray[3]) - Long.parseLong(nextArray[3]);
                                    builder.append(timeDiff);
                                    builder.append(",");
                                    BigDecimal SpeedBigDecimal = new BigDecimal(firstArray[4]);
                                    BigDecimal SpeedBigDecimal1 = new BigDecimal(nextArray[4]);
                                    BigDecimal diffSpeedAltitude = SpeedBigDecimal.subtract(SpeedBigDecimal1);
                                    builder.append(diffSpeedAltitude);
                                    builder.append(",");
                                    BigDecimal LongitudeBigDecimal = new BigDecimal(firstArray[5]);
                                    BigDecimal LongitudeBigDecimal1 = new BigDecimal(nextArray[5]);
                                    BigDecimal diffLongitude = LongitudeBigDecimal.subtract(LongitudeBigDecimal1);
                                    double diff_Longitude = diffLongitude.doubleValue();
                                    BigDecimal LatitudeBigDecimal = new BigDecimal(firstArray[6]);
                                    BigDecimal LatitudeBigDecimal1 = new BigDecimal(nextArray[6]);
                                    BigDecimal diffLatitude = LatitudeBigDecimal.subtract(LatitudeBigDecimal1);
                                    double diff_Latitude = diffLatitude.doubleValue();
                                    try {
                                        int base = 10;
                                        int num = 6;
                                        // Longitude and latitude differences are scaled by 10^6
                                        // and truncated toward zero; 116.500000 minus 116.000000
                                        // gives 0.5, sent as 500000.
                                        int num_Longitude = (int) (diff_Longitude * Math.pow(base, num));
                                        builder.append(num_Longitude);
                                        builder.append(",");
                                        int num_Latitude = (int) (diff_Latitude * Math.pow(base, num));
                                        builder.append(num_Latitude);
                                    } catch (Exception ignored) {
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            // Entries are separated by "|", with none after the last.
                            if (index != this.gpsHistory.size() - 1) {
                                builder.append("|");
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                value = builder.toString();
            }

            if (!"".equals(value)) {
                result = AdViewHelper.concatStrings("&ll_pre=", value);
            }
        }

        // The cell and Wi-Fi parts both depend on cellMode and follow the GPS part, each added
        // only when non-empty.
        if (cellMode == 1) {
            String value = encodeDeltas(this.cellHistory);
            if (!"".equals(value)) {
                result = AdViewHelper.concatThree(result, "&cl_pre=", value);
            }

            value = encodeDeltas(this.wifiHistory);
            if (!"".equals(value)) {
                result = AdViewHelper.concatThree(result, "&wf_pre=", value);
            }
        }
        return result;
    }

    /**
     * Sets prefs from the shared PrefsStore, creating the "MapCoreServicePregck" preferences on
     * first use; when context is null or creation fails, prefs stays null, and nothing is loaded
     * or later saved.
     */
    public void loadPrefs(Context context) {
        if (this.prefs == null) {
            PrefsStore prefsStore = PrefsStore.getInstance();
            if (prefsStore.backupPrefs == null && context != null) {
                try {
                    prefsStore.backupPrefs = context.getSharedPreferences("MapCoreServicePregck", Context.MODE_PRIVATE);
                } catch (Exception e) {
                    e.printStackTrace();
                    prefsStore.backupPrefs = null;
                }
            }

            this.prefs = prefsStore.backupPrefs;
        }

        if (this.prefs != null) {
            if (!this.loaded) {
                try {
                    String cl_pre = this.prefs.getString("cl_pre", "");
                    String wf_pre = this.prefs.getString("wf_pre", "");
                    String ll_pre = this.prefs.getString("ll_pre", "");
                    this.restoreHistory(cl_pre, this.cellHistory);
                    this.restoreHistory(wf_pre, this.wifiHistory);
                    Deque<String> deque = this.gpsHistory;
                    if (ll_pre != null && !"".equals(ll_pre)) {
                        // Restored entries are appended after anything already in the deque, so
                        // entries recorded before loading stay at the front as newest.
                        deque.addAll(Arrays.asList((new String(Base64.decode(ll_pre.getBytes(), Base64.DEFAULT))).split("\\|")));
                    }
                } catch (Exception ignored) {
                }
                this.loaded = true;
            }
        }
    }

    /**
     * Records only gcj02 results whose OooO0o0 is 61 or 161; a null provider becomes "null" so the
     * contains checks below cannot throw.
     */
    public synchronized void recordLocation(BDLocation location, String requestCoor, Location gpsLocation) {
        if ("gcj02".equals(requestCoor)) {
            String provider = location.Oooo0OO;
            int sourceType = location.OooO0o0;
            if (sourceType == 61 || sourceType == 161) {
                if (provider == null) {
                    provider = "null";
                }

                try {
                    Deque<String> deque;
                    String key;
                    // Wi-Fi is checked first, so a provider containing both "wf" and "cl" lands in
                    // wifiHistory; cell and Wi-Fi entries store OooO0oo, OooO0oO and the formatted
                    // OooO0o.
                    if (provider.contains("wf") && this.cellMode == 1) {
                        key = location.OooO0oo + "," + location.OooO0oO + "," + AppConfig.formatTime(location.OooO0o);
                        this.wifiHistory.offerFirst(key);
                        deque = this.wifiHistory;
                        key = "wf";
                    } else {
                        // Neither Wi-Fi nor cell: a GPS entry is added only when OooO0o0 is 61,
                        // gpsMode is 1 and gpsLocation is given, and the method returns here
                        // either way.
                        if (!provider.contains("cl") || this.cellMode != 1) {
                            if (sourceType == 61 && this.gpsMode == 1 && gpsLocation != null) {
                                int gpsNum = (int) location.OooOOO;
                                // Locale.US keeps "." as the decimal separator, so a comma from
                                // another locale cannot break the split(",") parsing in
                                // buildParams.
                                DecimalFormat keepTwoDigitsFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                DecimalFormat keepOneDigitFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                                DecimalFormat keepSixDigitsFormat = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                                double Longitude = gpsLocation.getLongitude();
                                double Latitude = gpsLocation.getLatitude();
                                location.OooOOoo = true;
                                // Field order must match buildParams: OooOo00, OooOOO as int,
                                // OooOO0 with two decimals, the time, OooOO0o with one decimal,
                                // then longitude and latitude with six decimals.
                                key = location.OooOo00 + "," + gpsNum + "," + keepTwoDigitsFormat.format(location.OooOO0) + "," + AppConfig.formatTime(location.OooO0o) + "," + keepOneDigitFormat.format(location.OooOO0o) + "," + keepSixDigitsFormat.format(Longitude) + "," + keepSixDigitsFormat.format(Latitude);
                                this.gpsHistory.offerFirst(key);
                                this.saveGpsHistory(this.gpsHistory);
                            }
                            return;
                        }

                        key = location.OooO0oo + "," + location.OooO0oO + "," + AppConfig.formatTime(location.OooO0o);
                        this.cellHistory.offerFirst(key);
                        deque = this.cellHistory;
                        key = "cl";
                    }

                    // The key becomes "wf_pre" or "cl_pre" in saveCellHistory; any exception from
                    // building or saving the entry is swallowed.
                    this.saveCellHistory(deque, key);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Decodes the Base64 text and appends its "|"-separated entries; null or empty text leaves the
     * deque unchanged.
     */
    public final void restoreHistory(String textHistory, Deque<String> deque) {
        if (textHistory != null && !"".equals(textHistory)) {
            deque.addAll(Arrays.asList((new String(Base64.decode(textHistory.getBytes(), Base64.DEFAULT))).split("\\|")));
        }

    }

    /**
     * Trims the deque in place by dropping the oldest entries until at most maxCellCount remain (7
     * entries lose the last 2), then stores them as one Base64 string; a null or empty deque
     * writes nothing, so the stored value stays as it was.
     */
    public final void saveCellHistory(Deque<String> deque, String key) {
        if (deque != null && !deque.isEmpty()) {
            while (true) {
                if (deque.size() <= this.maxCellCount) {
                    StringBuilder sb = new StringBuilder();
                    int index = 0;

                    for (String item : deque) {
                        sb.append(item);
                        if (index != deque.size() - 1) {
                            sb.append("|");
                        }
                        index++;
                    }

                    try {
                        // commit writes synchronously; when prefs is null the call throws here and
                        // is ignored, leaving only the in-memory history.
                        String encoded = new String(Base64.encode(sb.toString().getBytes(), Base64.DEFAULT));
                        SharedPreferences.Editor editor = this.prefs.edit();
                        editor.putString(key + "_pre", encoded);
                        editor.commit();
                    } catch (Exception ignored) {
                    }

                    return;
                }

                deque.pollLast();
            }
        }
    }

    /**
     * Same trimming and encoding as saveCellHistory, using maxGpsCount and the fixed "ll_pre" key
     * that loadPrefs reads back.
     */
    public final void saveGpsHistory(Deque<String> deque) {
        if (deque != null && !deque.isEmpty()) {
            while (true) {
                if (deque.size() <= this.maxGpsCount) {
                    StringBuilder sb = new StringBuilder();
                    int index = 0;
                    Iterator<String> iterator = deque.iterator();

                    for (; iterator.hasNext(); ++index) {
                        String s = iterator.next();
                        sb.append(s);
                        if (index != deque.size() - 1) {
                            sb.append("|");
                        }
                    }

                    try {
                        String textToSaved = new String(Base64.encode(sb.toString().getBytes(), Base64.DEFAULT));
                        SharedPreferences.Editor editor = this.prefs.edit();
                        editor.putString("ll_pre", textToSaved);
                        editor.commit();
                    } catch (Exception ignored) {
                    }

                    return;
                }

                deque.pollLast();
            }
        }
    }

    /**
     * Returns "" for a null or empty deque; a newest entry "40.000000,116.500000,1700" turns an
     * older "40.000000,116.000000,1640" into "0,500000,60".
     */
    public final String encodeDeltas(Deque<String> deque) {
        if (deque != null && !deque.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            String first = deque.peekFirst();
            if (null != first) {
                try {
                    String[] firstArray = first.split(",");
                    int index = 0;
                    Iterator<String> iterator = deque.iterator();
                    for (; iterator.hasNext(); ++index) {
                        String value = iterator.next();
                        // A newest entry without 3 fields stops the loop before anything is
                        // written, yielding "".
                        if (firstArray.length != 3) {
                            break;
                        }
                        String[] nextArray = value.split(",");
                        if (index == 0) {
                            sb.append(first);
                        } else {
                            if (nextArray.length != 3) {
                                continue;
                            }

                            try {
                                double val1 = (Double.parseDouble(firstArray[0]) - Double.parseDouble(nextArray[0]));
                                val1 = val1 * Math.pow(10.0, 6.0);
                                sb.append((int) val1);
                                sb.append(",");
                                val1 = (Double.parseDouble(firstArray[1]) - Double.parseDouble(nextArray[1]));
                                val1 = val1 * Math.pow(10.0, 6.0);
                                sb.append((int) val1);
                                sb.append(",");
                                long lval = Long.parseLong(firstArray[2]) - Long.parseLong(nextArray[2]);
                                sb.append(lval);
                            } catch (Exception ignored) {
                            }
                        }

                        if (index != deque.size() - 1) {
                            sb.append("|");
                        }
                    }

                } catch (Exception ignored) {
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Holds the same instance lock as recordLocation, so the histories do not change while the
     * fragment is built.
     */
    public synchronized String buildCurrentParams() {
        return buildParams(this.gpsMode, this.cellMode);
    }
}
