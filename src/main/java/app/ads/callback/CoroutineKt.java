package app.ads.callback;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Small shared helpers: system properties and the device's risk facts for the launch checks,
 * circle geometry and smooth paths for the charging bubbles, and permission names for the
 * permission prompts.
 */
public class CoroutineKt {

    /** A system property such as "ro.hardware", or "" when it is unset or unreadable. */
    public static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** What the launch check looks at on this device, as JSON: emulator signs and USB debugging. */
    public static String getRiskInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("hardware", getSystemProperty("ro.hardware"));
            info.put("qemu", getSystemProperty("ro.kernel.qemu"));
            info.put("adb", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /** color with its alpha replaced by alpha (clamped to 0..255). */
    public static int applyAlpha(int alpha, int color) {
        return Math.max(0, Math.min(255, alpha)) << 24 | (color & 0xFFFFFF);
    }

    public static double polarX(double radius, double angleRadians) {
        return radius * Math.cos(angleRadians);
    }

    public static double polarY(double radius, double angleRadians) {
        return radius * Math.sin(angleRadians);
    }

    public static double toRadians(float degrees) {
        return Math.toRadians(degrees);
    }

    /** The start, middle and end points of an arc of the circle, angles in degrees. */
    public static PointF[] arcPoints(float centerX, float centerY, float radius, float startAngle, float sweep) {
        PointF[] points = new PointF[3];
        for (int i = 0; i < 3; i++) {
            double angle = Math.toRadians(startAngle + sweep * i / 2);
            points[i] = new PointF((float) (centerX + polarX(radius, angle)), (float) (centerY + polarY(radius, angle)));
        }
        return points;
    }

    /**
     * Replaces path with a curve through points: cubic segments whose control points follow the
     * neighbours' direction, scaled by smoothness (0 gives straight lines).
     */
    public static void buildSmoothPath(Path path, PointF[] points, float smoothness) {
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        for (int i = 0; i < points.length - 1; i++) {
            PointF previous = points[Math.max(i - 1, 0)];
            PointF current = points[i];
            PointF next = points[i + 1];
            PointF afterNext = points[Math.min(i + 2, points.length - 1)];
            path.cubicTo(current.x + (next.x - previous.x) * smoothness, current.y + (next.y - previous.y) * smoothness,
                    next.x - (afterNext.x - current.x) * smoothness, next.y - (afterNext.y - current.y) * smoothness,
                    next.x, next.y);
        }
    }

    /** The names to show the user for these permissions, each name once. */
    public static List<String> filterRationalePermissions(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            if (permission.contains("LOCATION")) {
                name = "定位权限";
            } else if (permission.contains("STORAGE") || permission.contains("MEDIA")) {
                name = "存储权限";
            } else if (permission.contains("PHONE")) {
                name = "电话权限";
            } else if (permission.contains("CAMERA")) {
                name = "相机权限";
            } else if (permission.contains("NOTIFICATION")) {
                name = "通知权限";
            } else {
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
