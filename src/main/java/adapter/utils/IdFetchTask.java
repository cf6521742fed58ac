/*
 * Does the same lookup as IdFetchCallbackTask, but sends the result to a DUListener, whose
 * reportId may be a cross-process call. A null first result falls back to helper.OooOo0. Without a
 * listener, the first lookup still runs and its result is dropped.
 */
package adapter.utils;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * ID获取任务
 */
public class IdFetchTask implements Runnable {

    public final DUHelper helper;
    public final Context context;
    public final String appId;
    public final String channel;
    public final DUListener callback;

    public IdFetchTask(DUHelper helper, Context context, String appId, String channel, DUListener callback) {
        this.helper = helper;
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String id = DUHelper.OooO0o0.OooOOO0(context, appId, channel);
            if (callback != null) {
                if (id == null) {
                    id = helper.OooOo0(context);
                }
                callback.reportId(id);
            }
        } catch (Exception e) {
            // A RemoteException from reportId also ends up here and is only printed.
            e.printStackTrace();
        }
    }
}
