package app.navigation.bar;

/**
 * The navigation bar mode of the device, and whether gestures and their hint line are on.
 */
public class NavigationBarInfo {
    public NavigationBarType mode;
    public boolean isGestureNavigation;
    public boolean hasGestureLine;
}
