package com.baidu.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;

import com.baidu.location.d.PositioningService;

/**
 * Stand-in for the location SDK's service {@code com.baidu.location.f}: it hosts the engine
 * {@link PositioningService} as the SDK's service hosts its implementation. It keeps the running
 * flag and the context the engine reads, runs the engine on its own handler thread and hands the
 * lifecycle calls on to it.
 */
public class f extends Service {

    /** The engine is running. */
    public static boolean OooO = false;

    /** The context the engine works with. */
    public static Context OooO0oo = null;

    private PositioningService engine;

    @Override
    public void onCreate() {
        super.onCreate();
        OooO0oo = getApplicationContext();
        OooO = true;
        engine = new PositioningService();
        engine.handlerThread = new HandlerThread("PositioningService");
        engine.handlerThread.start();
        engine.looper = engine.handlerThread.getLooper();
        PositioningService.serviceHandler = new PositioningService.ServiceHandler(engine.looper, engine);
        engine.messenger = new Messenger(PositioningService.serviceHandler);
        PositioningService.serviceHandler.sendEmptyMessage(0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return engine.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return engine.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        engine.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        engine.onDestroy();
        OooO = false;
        super.onDestroy();
    }
}
