/*
 * Runnable that looks up an id for the given app id and channel through DUHelper.OooO0o0.OooOOO0
 * and passes it to a ResultCallback. If that lookup returns null, it falls back to helper.OooOo0.
 * Without a callback, the first lookup still runs and its result is dropped.
 */
package adapter.utils;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * 特殊ID获取回调任务
 */
public class IdFetchCallbackTask implements Runnable {

    public final DUHelper helper;
    public final Context context;
    public final String appId;
    public final String channel;
    public final ResultCallback callback;

    public IdFetchCallbackTask(DUHelper helper, Context context, String appId, String channel, ResultCallback callback) {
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
                callback.onResult(id);
            }
        } catch (Exception e) {
            // If a lookup throws, the trace is printed and the callback is not called.
            e.printStackTrace();
        }
    }
}
