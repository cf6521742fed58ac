package vendor.location.core.engine;

/**
 * The engine's report of its state; shutdown cancels one that is scheduled.
 */
public class LocationReporter {
    public static LocationReporter instance = null;
    public boolean scheduled = false;

    public void cancel() {
        scheduled = false;
    }
}
