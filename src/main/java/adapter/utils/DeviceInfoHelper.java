package adapter.utils;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息助手
 * <p>
 * Holds the encoded key tables of the vendor lookups. The tables are the SDK's hidden strings and
 * are not in the first commit, so each is left empty; nothing is decoded here.
 */
public class DeviceInfoHelper {

    public static int[] manufacturerKey1 = {0};
    public static int[] manufacturerKey2 = {0};
    public static int[] classNameKey = {0};
    public static int[] firstVendorKey = {0};
    public static int[] secondVendorKey = {0};
    public static int[] uriKey = {0};

    public final Context context;
    public boolean initialized = false;

    public DeviceInfoHelper(Context context) {
        this.context = context;
    }

    public void init() {
        initialized = context != null;
    }

    /**
     * Gives back no plain text: callers take their "not this vendor" or "not found" branch.
     */
    public String decodeValue(int[] encoded) {
        return null;
    }

    public boolean isFirstVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(decodeValue(firstVendorKey));
    }

    public boolean isSecondVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(decodeValue(secondVendorKey));
    }
}
