/*
 * Turns each location update into an address: onLocationChanged asks the supplied Geocoder for at
 * most one address at the fix's latitude and longitude, hands the first match to the
 * AddressCallback and then stores it in AppConfig.lastAddress. The provider enable, disable and
 * status callbacks only log.
 */
package app.ads.callback;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class AddressLocationListener implements LocationListener {

    public final Geocoder geocoder;
    public final AddressCallback callback;

    public AddressLocationListener(Geocoder geocoder, AddressCallback callback) {
        this.geocoder = geocoder;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location paramLocation) {
        // A null location is skipped without any lookup or callback.
        if (paramLocation != null) {
            Log.e("GetAddressUtils", new StringBuilder("location2: ").append(paramLocation.toString()).toString());
            List<Address> addList;

            try {
                // getFromLocation blocks during the lookup, on whichever thread delivers the
                // location updates. An IOException, a null list or an empty list ends the call
                // with no callback and no change to AppConfig.lastAddress.
                addList = geocoder.getFromLocation(paramLocation.getLatitude(), paramLocation.getLongitude(), 1);
                if (addList != null && addList.size() > 0) {
                    Address addresses = addList.get(0);
                    Log.e("GetAddressUtils", "addresses2: 国家：" + addresses.getCountryName() + "省：" + addresses.getAdminArea() + "城市：" + addresses.getLocality());
                    Log.e("GetAddressUtils", "addresses2: " + addresses.getAddressLine(0));
                    Log.e("GetAddressUtils", "addresses2: " + addresses.toString());

                    // The callback runs before AppConfig.lastAddress is updated, so code it calls
                    // still sees the previous address there.
                    callback.onAddressResolved(addresses);
                    AppConfig.lastAddress = addresses;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.e("GetAddressUtils", "onProviderDisabled--provider: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.e("GetAddressUtils", "onProviderEnabled--provider: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.e("GetAddressUtils", "onStatusChanged--provider: " + provider);
    }

}
