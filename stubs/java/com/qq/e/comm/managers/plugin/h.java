package com.qq.e.comm.managers.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the GDT (Tencent ads) SDK's plugin file helper: writes the plugin's version file,
 * copies the plugin asset to its file and checks that the copy is there. Nothing is loaded.
 */
public class h {
    public static void OooO00o() {
    }

    public static void OooO0OO(Context context) {
    }

    /** Writes the version text to its file. */
    public static void OooO0o0(String content, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    /** Copies the plugin stream to its file. */
    public static boolean a(InputStream in, File file) throws IOException {
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            for (int len; (len = source.read(buffer)) > 0; ) {
                out.write(buffer, 0, len);
            }
        }
        return true;
    }

    /** Whether the plugin file is in place. */
    public static boolean OooO0o(File file, Context context) {
        return file.isFile() && file.length() > 0;
    }
}
