package vendor.location.core.config;

/**
 * The ids a request names the device and the app with.
 */
public class DeviceIds {
    public static String packageName = null;
    public String cuid = null;
    public String imei = null;

    public static class InstanceHolder {
        public static final DeviceIds INSTANCE = new DeviceIds();
    }
}
