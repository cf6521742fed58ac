package app.location.gps.common;

/**
 * Tells whether a point lies in China (a bounding box of the mainland), where GCJ-02 applies.
 */
public class CoordinateChecker {

    private static final CoordinateChecker INSTANCE = new CoordinateChecker();

    public static CoordinateChecker getInstance() {
        return INSTANCE;
    }

    public boolean isInChina(double lon, double lat) {
        return lon > 73.66 && lon < 135.05 && lat > 3.86 && lat < 53.55;
    }
}
