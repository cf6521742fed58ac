package app.location.net;

import java.util.LinkedList;

/**
 * Records waiting for upload outside the cache files.
 */
public class LocRecordBuffer {
    private static final LinkedList<String> records = new LinkedList<>();

    public static synchronized String pollRecord() {
        return records.poll();
    }
}
