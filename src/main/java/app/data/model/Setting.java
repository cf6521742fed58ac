/*
 * Mutable name plus a nullable Boolean flag, null until set.
 */
package app.data.model;

public class Setting {
    public String name;
    public Boolean enabled;
}
