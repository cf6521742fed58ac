/*
 * Pairs a string value and an int code with an expiry time in epoch milliseconds, set 86,400,000
 * ms ahead when constructed.
 */
package app.data.model;

public class ValueData {

    public String value = null;
    public int code;
    public long expiresAt;


    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        this.expiresAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000; // Тривалість 1 день
    }

    @Override
    public String toString() {
        // The expiresAt field is printed under the label expired, as a raw millisecond count.
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiresAt +
                '}';
    }
}
