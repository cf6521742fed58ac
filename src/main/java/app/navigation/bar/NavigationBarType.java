package app.navigation.bar;

/**
 * The kind of navigation bar: three buttons (CLASSIC), two (DOUBLE), or full-screen gestures
 * (GESTURES, GESTURES_THREE_STAGE).
 */
public enum NavigationBarType {
    UNKNOWN,
    CLASSIC,
    DOUBLE,
    GESTURES,
    GESTURES_THREE_STAGE
}
