package app.location.net;

/**
 * The city of the last network result.
 */
public class CityState {
    public String city = null;

    public static class Holder {
        public static final CityState INSTANCE = new CityState();
    }
}
