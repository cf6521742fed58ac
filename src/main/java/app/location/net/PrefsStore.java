/*
 * Wraps the private SharedPreferences file "MapCoreServicePreIA" in a process-wide singleton.
 * getInstance creates the store on first use, and the constructor opens the file with the value in
 * f.OooO0oo. If that value is null at that moment, prefs stays null and nothing here tries again.
 * After that, getString returns its default and putString does nothing.
 */
package app.location.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.f;

/**
 * PreferenceIA存储类
 */
public class PrefsStore {
    public SharedPreferences prefs = null;
    public SharedPreferences backupPrefs = null;
    /**
     * Guards only singleton creation; reads and writes synchronize on the instance itself.
     */
    public static Object lock = new Object();
    public static PrefsStore instance = null;

    public PrefsStore() {
        if (prefs == null) {
            if (f.OooO0oo != null) {
                prefs = getPreferences(f.OooO0oo);
            }
        }
    }

    /**
     * 获取SdkPreference。
     *
     * @param context
     *            一般传入application的context
     * @return SharedPreferences 得到的SharedPreferences
     */
    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences result = null;
        if (context != null) {
            try {
                // An exception from the context is printed and null is returned, the same result
                // as for a null context.
                result = context.getSharedPreferences(
                        "MapCoreServicePreIA", Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static PrefsStore getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new PrefsStore();
            }
            return instance;
        }
    }

    public synchronized void putString(String key, String val) {
        if (prefs != null) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, val);
                // commit writes synchronously on the calling thread. A failure is swallowed, so
                // callers cannot tell whether the value was saved.
                editor.commit();
            } catch (Exception e) {
            }
        }

    }

    public synchronized String getString(String key, String defValue) {
        if (prefs != null) {
            try {
                // A key stored with a non-string type makes getString throw ClassCastException,
                // which lands here and yields defValue.
                return prefs.getString(key, defValue);
            } catch (Exception e) {
            }
        }
        return defValue;
    }
}
