/*
 * Timer task that removes the listener's updates from the manager when the LocationTimer.State
 * owner is not finished and has both, then cancels and purges the timer it was given.
 */
package app.location.net;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final Timer timer;
    public final LocationTimer.State owner;

    public TimeoutTask(LocationTimer.State owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (!owner.finished && owner.listener != null && owner.manager != null) {
            try {
                owner.manager.removeUpdates(owner.listener);
            } catch (Exception ignored) {
            }
        }

        this.timer.cancel();
        this.timer.purge();
    }
}
