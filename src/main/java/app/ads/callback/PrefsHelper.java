/*
 * Reads and writes typed values in one private SharedPreferences file named after the app's
 * package, through a lazily created shared instance. Getters fall back to a given default, to zero
 * or to an empty string. Putters commit each change before they return.
 */
package app.ads.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordevio.tianqi.App;

public class PrefsHelper {
    public static PrefsHelper instance;
    public String packageName;

    /**
     * The first call builds the instance, which reads App.context, so App.context must be set
     * before any setting is read or written.
     */
    public static PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public PrefsHelper() {
        packageName = App.context.getPackageName();
    }

    public boolean getBoolean2(String keyName, boolean keyValue) {
        // getSharedPreferences runs on every access, and Android returns the same cached object
        // for a given file name. Values written by one call are therefore seen by the next.
        SharedPreferences sharedPreferences = App.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyName, keyValue);
    }

    public long getLong2(String keyName) {
        SharedPreferences sharedPreferences = App.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(keyName, 0);
    }

    public String getString2(String keyName) {
        SharedPreferences sharedPreferences = App.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(keyName, "");
    }

    public void putBoolean(String keyName, boolean keyValue) {
        SharedPreferences sharedPreferences = App.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyName, keyValue);
        // commit writes to disk on the calling thread before returning its boolean result, which
        // is not used here.
        editor.commit();
    }

    public String getStringWithDefault(String keyName, String defValue) {
        SharedPreferences sharedPreferences = App.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(keyName, defValue);
    }

    public void putLong(String keyName, Long keyValue) {
        SharedPreferences sharedPreferences = App.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(keyName, keyValue);
        editor.commit();
    }

    public void putString(String keyName, String keyValue) {
        SharedPreferences sharedPreferences = App.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyName, keyValue);
        editor.commit();
    }
}
