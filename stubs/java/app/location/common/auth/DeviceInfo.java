package app.location.common.auth;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the location auth SDK's device id (CUID): an MD5 of the Android id.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
