/*
 * Builds a DES encrypt cipher and a matching decrypt cipher from one string key. Both are ready to
 * use as soon as construction finishes.
 */
package app.ads.callback;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    public Cipher encryptCipher = null;

    public Cipher decryptCipher = null;

    public DesCipher(String strKey) throws Exception {
        // getBytes uses the platform default charset, so a non-ASCII character can fill several of
        // the eight key bytes.
        byte[] keyBytes = strKey.getBytes();
        // DES keys are 8 bytes: copy at most 8, zero-padded
        byte[] keyData = new byte[8];
        for (int i = 0; i < keyBytes.length && i < keyData.length; i++) {
            keyData[i] = keyBytes[i];
        }
        SecretKeySpec key = new SecretKeySpec(keyData, "DES");

        // Both ciphers are requested by the bare name "DES", so they share the provider's default
        // mode and padding.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }
}
