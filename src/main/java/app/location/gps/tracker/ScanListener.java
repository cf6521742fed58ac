/*
 * Callback contract through which scan consumers receive text messages, broadcast intents and cell
 * info updates.
 */
package app.location.gps.tracker;

import android.content.Intent;
import android.telephony.CellInfo;

import java.util.List;

public abstract class ScanListener {
    public abstract void onMessage(String message);

    public abstract boolean handleIntent(Intent intent);

    /**
     *  响应基站变化
     */
    public abstract boolean onCellInfoUpdate(List<CellInfo> cellInfos);
}
