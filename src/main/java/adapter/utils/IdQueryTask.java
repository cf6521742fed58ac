/*
 * Runnable that works out an id while holding DUHelper's shared lock and reports it to a
 * DUListener. It creates or re-initialises the shared DeviceInfoHelper and reports "NA_F" if
 * initialisation still fails. For two decoded manufacturer names, it then requires that a class
 * named by another decoded string can be instantiated. If that check passes, it maps the
 * manufacturer name for two vendors and asks DUHelper.zZVTFJRA for the id, reporting "NA" when the
 * result is null.
 */
package adapter.utils;

import android.content.Context;
import android.os.Build;

import cn.shuzilm.core.DUHelper;

/**
 * ID查询任务
 */
public final class IdQueryTask implements Runnable {

    public final Context context;
    public final DUListener callback;

    public IdQueryTask(Context context, DUListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The lock is held for the whole run, so concurrent tasks cannot create or initialise
            // the shared helper twice; the finally block releases it on every path, including the
            // early return.
            DUHelper.OooO0oO.lock();
            if (DUHelper.OooO0Oo == null) {
                DUHelper.OooO0Oo = new DeviceInfoHelper(context);
                DUHelper.OooO0Oo.init();
            }
            // A helper whose earlier init failed gets one more attempt on each run.
            if (!DUHelper.OooO0Oo.initialized) {
                DUHelper.OooO0Oo.init();
            }

            //Device Init failed, return "NA_F"
            if (!DUHelper.OooO0Oo.initialized) {
                // The listener gets "NA_F" and the id lookup is skipped.
                callback.reportId("NA_F");
                return;
            }

            String id = null;
            String ID_CREATE_FAILED = "NA";

            String manufacturer = Build.MANUFACTURER.toUpperCase();
            boolean contains = manufacturer.equals(DUHelper.OooO0Oo.decodeValue(DeviceInfoHelper.manufacturerKey1)) || manufacturer.equals(DUHelper.OooO0Oo.decodeValue(DeviceInfoHelper.manufacturerKey2));
            // 仅对这两个厂商要求能实例化指定类，其他厂商直接继续
            boolean openIdWorked = true;
            // For any other manufacturer the flag stays true and the lookup always runs.
            if (contains) {
                try {
                    Class cls = Class.forName(DUHelper.OooO0Oo.decodeValue(DeviceInfoHelper.classNameKey));
                    Object instance = cls.newInstance();
                    if (instance == null) {
                        openIdWorked = false;
                    }
                } catch (Exception e) {
                    // If instantiation fails for one of the two checked makers, id stays null and
                    // "NA" is reported.
                    openIdWorked = false;
                }
            }
            if (openIdWorked) {
                if (DUHelper.OooO0Oo.isFirstVendor()) {
                    manufacturer = DUHelper.OooO0Oo.decodeValue(DeviceInfoHelper.firstVendorKey);
                } else if (DUHelper.OooO0Oo.isSecondVendor()) {
                    manufacturer = DUHelper.OooO0Oo.decodeValue(DeviceInfoHelper.secondVendorKey);
                }
                id = DUHelper.zZVTFJRA(context, manufacturer);
            }
            if (id == null) {
                id = ID_CREATE_FAILED;
            }
            callback.reportId(id);
        } catch (Throwable e) {
            // Throwable is caught, so even a linkage error only prints a trace; the listener is
            // then not called.
            e.printStackTrace();
        } finally {
            DUHelper.OooO0oO.unlock();
        }
    }
}
