/*
 * When the timer fires, stops the owning tracker, which unregisters its callback and cancels the
 * timer.
 */
package app.location.gps.tracker;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {

    public final LocationTracker owner;

    public RefreshTask(LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stop();
    }
}
