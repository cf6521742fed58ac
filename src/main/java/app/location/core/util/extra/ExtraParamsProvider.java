package app.location.core.util.extra;

import app.location.net.LocationDispatcher;

/**
 * The extra information the clients ask to be sent with a request ("&ext=...").
 */
public class ExtraParamsProvider {

    public static final ExtraParamsProvider INSTANCE = new ExtraParamsProvider();

    /** The clients' extra information, with its key when withKey; null when none is set. */
    public String getParams(boolean withKey) {
        String extra = LocationDispatcher.Holder.INSTANCE.extraInfo();
        if (extra == null) {
            return null;
        }
        return withKey ? "&ext=" + extra : extra;
    }
}
