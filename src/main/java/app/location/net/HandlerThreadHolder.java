/*
 * Keeps one HandlerThread in a static field that stays null until some caller assigns it.
 */
package app.location.net;

import android.os.HandlerThread;

public class HandlerThreadHolder {
    public static HandlerThread thread = null;
}
