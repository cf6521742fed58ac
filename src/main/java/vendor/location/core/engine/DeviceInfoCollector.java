package vendor.location.core.engine;

import android.content.Context;

import com.nordevio.tianqi.R;

import app.location.core.util.LocUtils;
import app.location.gps.common.BaseRequest;
import location.client.auth.AuthManager;
import vendor.location.core.config.DeviceIds;

/**
 * Collects at start what the requests carry about the device and the app, and where the
 * positioning server is (the app's setting {@code location_server_url}).
 */
public class DeviceInfoCollector {

    public static class InstanceHolder {
        public static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();
    }

    public void init(Context context) {
        DeviceIds ids = DeviceIds.InstanceHolder.INSTANCE;
        DeviceIds.packageName = context.getPackageName();
        if (ids.cuid == null) {
            ids.cuid = AuthManager.getDeviceId(context);
        }
        LocUtils.serverUrl = System.getProperty("tianqi.location.url", context.getString(R.string.location_server_url));
        BaseRequest.cacheUploadUrl = LocUtils.serverUrl;
        BaseRequest.bufferUploadUrl = LocUtils.serverUrl;
    }
}
