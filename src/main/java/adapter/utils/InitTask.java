/*
 * Runnable that runs DUHelper's startup steps in order: OooO0oo with the context, then storing the
 * package name under "f_pkg", then sending an event with the text of DUHelper.OooOO0O through
 * eventContext. UnsatisfiedLinkError is caught as well as exceptions, so a missing native method
 * only prints a trace.
 */
package adapter.utils;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * 初始化任务
 */
public final class InitTask implements Runnable {

    public final Context eventContext;
    public final Context context;
    public final String packageName;

    public InitTask(Context context, String packageName, Context eventContext) {
        this.context = context;
        this.packageName = packageName;
        this.eventContext = eventContext;
    }

    @Override
    public void run() {
        try {
            DUHelper.OooO0oo(context);
            DUHelper.OooOoO0("f_pkg", packageName);
            DUHelper.onIEvent(eventContext, DUHelper.OooOO0O.toString(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
