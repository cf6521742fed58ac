/*
 * Wraps one batch of Wi-Fi scan results, sorting the caller's list in place strongest first and
 * stamping its creation time for the freshness check.
 */
package app.location.gps.tracker;

import android.net.wifi.ScanResult;

import java.util.List;

public class WifiScanSnapshot {
    public long batchId;
    public long createdAt;
    public boolean ready;
    public List<ScanResult> results;
    public boolean sorted;

    public WifiScanSnapshot(List<ScanResult> results, long batchId) {
        this.results = null;
        this.batchId = 0;
        this.createdAt = 0;
        this.sorted = false;
        this.batchId = batchId;
        this.results = results;
        this.createdAt = System.currentTimeMillis();
        try {
            // An exception while sorting, such as from a list without set support, is printed and
            // the snapshot still builds.
            sortByLevel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int resultCount() {
        if (this.results == null) {
            return 0;
        }
        return this.results.size();
    }

    public boolean isFresh() {
        // True only while strictly between 0 and 5000 ms old.
        return System.currentTimeMillis() - this.createdAt > 0 && System.currentTimeMillis() - this.createdAt < 5000;
    }

    // bubble sort, strongest signal first
    public final void sortByLevel() {
        boolean swapped = true;
        if (resultCount() < 1) {
            return;
        }
        int n = this.results.size() - 1;
        while (n >= 1 && swapped) {
            swapped = false;
            for (int i = 0; i < n; i++) {
                // Null pairs count as in order, so null entries never move. E.g. levels -80, -50,
                // -70 become -50, -70, -80 after the first pass; the second pass swaps nothing and
                // ends.
                if (!(this.results.get(i) == null || this.results.get(i + 1) == null || this.results.get(i).level >= this.results.get(i + 1).level)) {
                    ScanResult t = this.results.get(i + 1);
                    this.results.set(i + 1, this.results.get(i));
                    this.results.set(i, t);
                    swapped = true;
                }
            }
            n--;
        }
    }
}
