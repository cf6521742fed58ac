/*
 * Dialog button handler that opens the system location settings screen from the held activity.
 */
package app.ads.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public LocationSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // Request code 887 reaches the activity's onActivityResult when the user comes back from
        // settings.
        activity.startActivityForResult(intent, 887);
        dialog.dismiss();
    }
}
