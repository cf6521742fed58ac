package app.location.gps.common;

import android.os.Environment;

/**
 * Where the engine keeps its cache files before API 29 (afterwards under the app's files).
 */
public class StoragePaths {
    public static String baseDir = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";
}
