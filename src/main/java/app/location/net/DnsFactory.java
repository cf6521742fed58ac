package app.location.net;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import okhttp3.Dns;

/**
 * The DNS the engine's HTTP client uses, and whether the device is on a Chinese network
 * ("&cnloc=").
 */
public class DnsFactory {

    public boolean cnLocEnabled = false;

    public static class InstanceHolder {
        public static final DnsFactory INSTANCE = new DnsFactory();
    }

    public void init(Context context) {
        String country = null;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = telephony.getNetworkCountryIso();
        } catch (Exception ignored) {
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        cnLocEnabled = "cn".equalsIgnoreCase(country);
    }

    /** The system resolver. */
    public Dns build() {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                return Dns.SYSTEM.lookup(hostname);
            }
        };
    }
}
