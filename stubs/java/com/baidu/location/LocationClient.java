package com.baidu.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import location.client.LocationCallback;
import location.client.LocationClientOption;

/**
 * Stand-in for the location SDK's client. It binds to the SDK's service ({@link f}, which hosts
 * the engine), registers itself with its options (message 11), asks for a location (22) and hands
 * every location the service sends back (21) to its listeners on the main thread.
 */
public final class LocationClient {

    private static boolean privacyAgreed = false;

    private final Context context;
    private LocationClientOption option = new LocationClientOption();
    private final List<LocationCallback> listeners = new ArrayList<>();
    private Messenger service = null;
    private boolean bound = false;

    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 21 && msg.obj instanceof BDLocation) {
                for (LocationCallback listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation((BDLocation) msg.obj);
                }
            }
        }
    });

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new Messenger(binder);
            send(11);
            send(22);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setAgreePrivacy(boolean agreed) {
        privacyAgreed = agreed;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = new LocationClientOption(option);
    }

    public void registerLocationListener(LocationCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Binds to the service; nothing happens before the user agreed to the privacy terms. */
    public void start() {
        if (!privacyAgreed || bound) {
            return;
        }
        Intent intent = new Intent(context, f.class);
        intent.putExtra("kill_process", true);
        intent.putExtra("auth_key", option.appKey);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** Asks the service for a location; 0 when sent, 1 when not started. */
    public int requestLocation() {
        return service != null && send(22) ? 0 : 1;
    }

    public void stop() {
        if (!bound) {
            return;
        }
        send(12);
        context.unbindService(connection);
        bound = false;
        service = null;
    }

    private boolean send(int what) {
        Message msg = Message.obtain(null, what);
        msg.replyTo = replyTo;
        Bundle data = new Bundle();
        data.putString("coorType", option.coorType);
        data.putString("addrType", option.addrType);
        data.putBoolean("openGPS", option.openGps);
        data.putInt("scanSpan", option.scanSpan);
        data.putInt("timeOut", option.timeOut);
        data.putInt("priority", option.priority);
        data.putBoolean("location_change_notify", option.locationNotify);
        msg.setData(data);
        try {
            service.send(msg);
            return true;
        } catch (RemoteException | RuntimeException e) {
            return false;
        }
    }
}
