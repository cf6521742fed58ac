package app.location.security.codec.cipher;

/**
 * Gives the key for DataCipher. The real key is key material that the code keeps hidden and is not
 * part of this build: this gives an empty key.
 */
public class KeyProvider {
    public static byte[] getKey() {
        return new byte[0];
    }
}
