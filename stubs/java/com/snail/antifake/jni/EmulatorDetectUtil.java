// Stand-in for the emulator detector of com.snail.antifake (not served; the real one probes the CPU
// through JNI): looks at what an app can see of the device, the emulators' hardware names and the
// device files that their kernels and guest services leave.
package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class EmulatorDetectUtil {
    private static final String[] EMULATOR_HARDWARE = {"goldfish", "ranchu", "vbox86", "nox", "ttvm_x86"};
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/dev/goldfish_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    public static boolean isEmulator(Context context) {
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        for (String name : EMULATOR_HARDWARE) {
            if (hardware.contains(name)) return true;
        }
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
