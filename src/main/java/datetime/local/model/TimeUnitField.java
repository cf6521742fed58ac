package datetime.local.model;

/**
 * A duration field of a fixed unit (a day, a week) on local milliseconds.
 */
public class TimeUnitField {
    public final long unitMillis;

    public TimeUnitField(long unitMillis) {
        this.unitMillis = unitMillis;
    }

    public long add(long instant, int value) {
        return instant + value * unitMillis;
    }
}
