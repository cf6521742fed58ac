package app.location.net;

import android.util.Base64;

import com.baidu.location.Jni;

/**
 * The engine's optional encoding of report texts and replies ("&enc=2"); off unless enabled.
 */
public class AdLogger {
    public boolean enabled = false;

    public static class Holder {
        public static final AdLogger INSTANCE = new AdLogger();
    }

    public String process(String text) {
        return enabled && text != null ? Jni.OooO0o0(text) : text;
    }

    public String decrypt(String encoded) {
        try {
            return new String(Jni.mask(Base64.decode(encoded, Base64.URL_SAFE)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
