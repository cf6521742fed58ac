package app.location.security.codec.rsa;

/**
 * The numbers from which ClockUtil.getEncryptedBytes computes key bytes (BASE^EXPONENT mod MODULUS).
 * The real numbers are key material that the code keeps hidden and are not part of this build: these
 * are placeholders that are plainly no key (the result is the single byte 0).
 */
public class KeyNumbers {
    public static final String BASE = "0";
    public static final String EXPONENT = "1";
    public static final String MODULUS = "1";
}
