/*
 * Receives the Address that AddressLocationListener resolves from a location fix.
 */
package app.ads.callback;

import android.location.Address;

public interface AddressCallback {
    void onAddressResolved(Address address);
}
