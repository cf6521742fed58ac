package app.location.security.codec.cipher;

import java.security.GeneralSecurityException;

/**
 * The cipher of ClockUtil.transformBytes. Its key and algorithm are hidden material that is not part
 * of this build, so it has no working transform: every call fails and callers take their error path.
 */
public class DataCipher {
    public static byte[] transform(byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("the cipher key is not part of this build");
    }
}
