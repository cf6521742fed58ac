/*
 * Declares a single callback, useOriginLoader, which takes no arguments and returns nothing.
 */
package ad.gdt.listener;

public interface LoaderSwitch {
    void useOriginLoader();
}
