package app.location.encoding.text;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Bytes as Base64 text (one line, no wrapping).
 */
public class ByteEncoder {
    public static String encode(byte[] bytes, String charsetName) throws UnsupportedEncodingException {
        return new String(Base64.encode(bytes, Base64.NO_WRAP), charsetName);
    }
}
