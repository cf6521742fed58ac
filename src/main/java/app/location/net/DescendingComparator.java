/*
 * Orders LocationTimer.Entry objects by weight from highest to lowest; the owner passed to the
 * constructor is not kept.
 */
package app.location.net;

import java.util.Comparator;

public class DescendingComparator implements Comparator {

    public DescendingComparator(LocationTimer owner) {
    }

    @Override
    public int compare(Object first, Object second) {
        LocationTimer.Entry firstEntry = (LocationTimer.Entry) first;
        LocationTimer.Entry secondEntry = (LocationTimer.Entry) second;
        int firstWeight = firstEntry.weight;
        int secondWeight = secondEntry.weight;
        // Example: weights 3 and 7 compare as 1, so the entry with weight 7 sorts first.
        return firstWeight > secondWeight ? -1 : (firstWeight == secondWeight ? 0 : 1);
    }
}
