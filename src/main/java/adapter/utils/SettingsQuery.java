/*
 * Reads the "value" column from a content provider whose URI comes from decoding stored int arrays
 * with DeviceInfoHelper.decodeValue. queryValue picks the provider by query type and returns the
 * first row's value. It returns null for any other type, an empty result or any failure.
 */
package adapter.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * 内容提供者取值查询
 */
public class SettingsQuery {

    public final DeviceInfoHelper helper;

    public Context context;
    public int[] encodedNameKey = {231, 234, 226, 236, 0};
    public int[] encodedOther = {194, 207, 199, 201, 242, 227, 225, 0};
    public int[] encodedUriKey = {246, 251, 243, 253, 157, 214, 251, 192, 215, 219, 212, 219, 198, 220, 215, 214, 251, 157, 192, 215, 214, 219, 196, 221, 192, 226, 214, 251, 156, 193, 223, 196, 156, 221, 196, 219, 196, 156, 223, 221, 209, 157, 157, 136, 198, 220, 215, 198, 220, 221, 209, 0};

    public SettingsQuery(DeviceInfoHelper helper, Context context, BinderOfferTask offer) {
        this.helper = helper;
        this.context = context;
    }

    /**
     * Type 4 queries the URI decoded from encodedUriKey, and only above Android 8.1. Type 5
     * queries the URI decoded from DeviceInfoHelper.uriKey, passing the decoded encodedNameKey as
     * the only selection argument with no selection string.
     */
    public static String queryValue(SettingsQuery q, int queryType) {
        Cursor cursor = null;
        String value = null;
        try {
            if (queryType == 4) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    Uri uri = Uri.parse(q.helper.decodeValue(q.encodedUriKey));
                    cursor = q.context.getContentResolver().query(uri, null, null, null, null);
                }
            } else if (queryType == 5) {
                Uri uri = Uri.parse(q.helper.decodeValue(DeviceInfoHelper.uriKey));
                String nameKey = q.helper.decodeValue(q.encodedNameKey);
                cursor = q.context.getContentResolver().query(uri, null, null, new String[]{nameKey}, null);
            }
            // Only the first row is read; an empty cursor leaves value null, and a type-4 call on
            // Android 8.1 or lower never opens a cursor.
            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
                cursor.close();
            }
        } catch (Throwable e) {
            // suppress
        }
        return value;
    }
}
