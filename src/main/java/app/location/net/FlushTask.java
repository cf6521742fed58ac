/*
 * Runnable that calls chooseLocateMode(null) on the LocationRequester given at construction.
 */
package app.location.net;

public class FlushTask implements Runnable {
    public final LocationRequester owner;

    public FlushTask(LocationRequester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.chooseLocateMode(null);
    }
}
