/*
 * Static helpers that read typed values from one private preferences file, convert
 * density-independent sizes to pixels using the system display metrics, and load drawable
 * resources as scaled bitmaps.
 */
package app.util.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import java.lang.reflect.Method;

public class ResourceHelper {

    public static Method reflectMethod;

    /**
     * Chooses the typed getter from the runtime class of the default, so the default decides which
     * stored type is read; the default must be non-null, and any type other than the five handled
     * returns null.
     */
    public static Object getPreference(Context context, String preferenceName, Object object) {
        Object result;

        String sType = object.getClass().getSimpleName();

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("wsj_shared",
                Context.MODE_PRIVATE);

        if ("String".equals(sType)) {
            String string = (String) object;
            result = sp.getString(preferenceName, string);
        } else if ("Integer".equals(sType)) {
            Integer integer = (Integer) object;
            result = sp.getInt(preferenceName, integer);
        } else if ("Boolean".equals(sType)) {
            Boolean aBoolean = (Boolean) object;
            result = sp.getBoolean(preferenceName, aBoolean);
        } else if ("Float".equals(sType)) {
            Float aFloat = (Float) object;
            result = sp.getFloat(preferenceName, aFloat);
        } else if ("Long".equals(sType)) {
            Long aLong = (Long) object;
            result = sp.getLong(preferenceName, aLong);
        } else {
            result = null;
        }

        return result;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }


    /**
     * A text size in sp to pixels, rounded like dpToPx, with the system's font scale.
     */
    public static int textSizeToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, float width, float height) {
        // The resource must resolve to a BitmapDrawable, otherwise this cast throws.
        BitmapDrawable originalDrawable = (BitmapDrawable) context.getResources().getDrawable(resId);
        Matrix matrix = new Matrix();
        Bitmap originalBitmap = originalDrawable.getBitmap();
        // Each axis scales by target over source size, so aspect ratio is not kept: a 100x50
        // bitmap scaled to 200x200 uses factors 2 and 4.
        matrix.postScale(width / originalBitmap.getWidth(), height / originalBitmap.getHeight());
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
    }

    /**
     * Same rounding and result as dpToPx, with the density read into a local first.
     */
    public static int dpToPixels(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
