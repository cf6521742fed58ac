/*
 * Passes each NMEA sentence to the GpsTracker's handler as message 5 carrying the sentence, to be
 * handled on that handler's thread; while the handler is null, sentences are dropped.
 */
package app.location.gps.tracker;

import android.location.OnNmeaMessageListener;
import android.os.Handler;
import android.os.Message;

public class NmeaListener implements OnNmeaMessageListener {
    public final GpsTracker service;

    @Override
    public void onNmeaMessage(String nmea, long timestamp) {
        Handler handler = service.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(5, nmea);
            service.handler.sendMessage(msg);
        }
    }

    public NmeaListener(GpsTracker service) {
        this.service = service;
    }
}
