/*
 * Mutable record of a value; the constructor fills only value.
 */
package app.data.model;

public class CacheEntry {
    public String value;
    public long timestamp;
    public int count;
    public String label;


    public CacheEntry(String value) {
        this.value = value;
    }
}
