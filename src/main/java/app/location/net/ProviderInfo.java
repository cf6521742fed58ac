package app.location.net;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import app.location.core.util.LocUtils;
import app.location.gps.common.AppConfig;
import app.location.gps.common.BaseRequest;
import app.location.gps.tracker.WifiCellCollector;

import com.baidu.location.Jni;
import com.baidu.location.d.PositioningService;
import com.baidu.location.f;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Whether the connected Wi-Fi is a mobile hotspot: known answers are kept three days in the
 * table hstdata (BSSID hash, answer, time), new ones are asked of the positioning server.
 */
public class ProviderInfo {

    public static String dbPath = null;
    private static ProviderInfo instance;

    public SQLiteDatabase database = null;
    public boolean busy = false;
    public HotspotRequest hotspotRequest = null;
    /** -1 unknown, else the server's answer; -2 marks a mobile hotspot */
    public int hotspot = -1;
    public String lastReply = null;

    public static synchronized ProviderInfo getInstance() {
        if (instance == null) {
            instance = new ProviderInfo();
        }
        if (dbPath == null && f.OooO0oo != null) {
            dbPath = f.OooO0oo.getFilesDir().getPath() + "/ls.db";
        }
        return instance;
    }

    public int getStatus() {
        return hotspot;
    }

    public void notifyHotspot(Bundle bundle) {
        hotspot = bundle.getInt("hotspot", -1);
    }

    public void clearHotspot() {
        hotspot = -1;
    }

    /** Keeps the last network reply. */
    public void saveLocation(String reply) {
        lastReply = reply;
    }

    /** Asks the service to check the connected Wi-Fi again (message 406). */
    public void refresh() {
        if (PositioningService.serviceHandler != null) {
            PositioningService.serviceHandler.sendEmptyMessage(406);
        }
    }

    public String buildQuery(boolean withDevice) {
        String query = "&qt=hst" + WifiCellCollector.InstanceHolder.INSTANCE.getWifiOnParam();
        return withDevice ? query + AppConfig.getExtraDeviceParams(f.OooO0oo) : query;
    }

    public class HotspotRequest extends BaseRequest {
        private String bssid;
        private String query;

        public HotspotRequest() {
            params = new HashMap<>();
        }

        public void request(String bssid, String query) {
            if (busy) {
                return;
            }
            busy = true;
            this.bssid = bssid;
            this.query = "&mac=" + bssid + query;
            sendRequest(LocUtils.serverUrl);
        }

        @Override
        public void prepare() {
            params.put("bloc", Jni.OooO0o0(query));
        }

        @Override
        public void handleResponse(boolean success) {
            try {
                if (success && response != null) {
                    int answer = new JSONObject(response).getInt("hst");
                    if (database != null) {
                        database.execSQL("INSERT OR REPLACE INTO hstdata VALUES (?,?,?)", new Object[]{
                                Jni.OooO0Oo(bssid), answer, System.currentTimeMillis() / 1000});
                    }
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("mac", bssid.getBytes());
                    bundle.putInt("hotspot", answer);
                    notifyHotspot(bundle);
                }
            } catch (Exception e) {
                Log.d("baidu_location_service", "hotspot reply unreadable");
            }
            params.clear();
            busy = false;
        }
    }
}
