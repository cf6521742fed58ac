package app.location.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import app.location.gps.common.AppConfig;
import app.location.gps.tracker.GpsTracker;
import location.client.LocationClientOption;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's clients: each registered client (its reply messenger and options) gets every
 * location the engine hands out as message 21. The clients' options decide the engine's address
 * type and whether its GPS runs.
 */
public class LocationDispatcher {

    public static long lastRegisterTime = 0;
    /** when a location was last handed out */
    public static long lastReportTime = 0;

    public final Object lock = new Object();
    public List<Client> clients = new ArrayList<>();
    public boolean reportEvents = false;
    public boolean sensorRequested = false;
    public BDLocation lastLocation = null;
    private Handler deferHandler = null;

    public static class Holder {
        public static final LocationDispatcher INSTANCE = new LocationDispatcher();
    }

    public class Client {
        public final Messenger messenger;
        public final LocationClientOption option;

        /** A client from its register message: the reply messenger and the options in its data. */
        public Client(Message message) {
            messenger = message.replyTo;
            option = new LocationClientOption();
            Bundle data = message.getData();
            option.coorType = data.getString("coorType", option.coorType);
            option.addrType = data.getString("addrType", option.addrType);
            option.openGps = data.getBoolean("openGPS", option.openGps);
            option.scanSpan = data.getInt("scanSpan", option.scanSpan);
            option.timeOut = data.getInt("timeOut", option.timeOut);
            option.priority = data.getInt("priority", option.priority);
            option.locationNotify = data.getBoolean("location_change_notify", option.locationNotify);
        }

        /** Sends the client a message of this kind; false when it can't be reached. */
        public boolean reply(int what) {
            return send(Message.obtain(null, what));
        }

        public boolean send(Message message) {
            try {
                messenger.send(message);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public Client findClient(Messenger messenger) {
        if (messenger == null) {
            return null;
        }
        synchronized (lock) {
            for (Client client : clients) {
                if (client.messenger.equals(messenger)) {
                    return client;
                }
            }
        }
        return null;
    }

    /** Registers a sender that asked before registering, so it gets the answer. */
    public void registerClient(Messenger messenger) {
        synchronized (lock) {
            if (findClient(messenger) == null) {
                Message message = Message.obtain();
                message.replyTo = messenger;
                clients.add(new Client(message));
            }
        }
        updateClientState();
    }

    /** Applies the clients' options: the address type they need and whether GPS runs. */
    public void updateClientState() {
        boolean needAddress = false;
        boolean needGps = false;
        synchronized (lock) {
            for (Client client : clients) {
                needAddress |= "all".equals(client.option.addrType);
                needGps |= client.option.openGps;
            }
        }
        AppConfig.mode = needAddress ? "all" : "noaddr";
        GpsTracker tracker = GpsTracker.getInstance();
        if (needGps && !tracker.listening) {
            tracker.start();
        } else if (!needGps && tracker.listening) {
            tracker.stop();
        }
    }

    public void reportEvent(String event) {
        Log.d("baidu_location_service", "client event " + event + ", clients " + clients.size());
    }

    /** The clients' request parameters: coordinate type and address type. */
    public String currentParams() {
        String coorType = "gcj02";
        synchronized (lock) {
            if (!clients.isEmpty()) {
                coorType = clients.get(0).option.coorType;
            }
        }
        return "&coor=" + coorType + "&addr=" + AppConfig.mode;
    }

    /** The extra information a client set, or null. */
    public String extraInfo() {
        synchronized (lock) {
            for (Client client : clients) {
                if (client.option.extraInfo != null) {
                    return client.option.extraInfo;
                }
            }
        }
        return null;
    }

    /** Hands a location to every client; clients that can't be reached are dropped. */
    public void dispatch(BDLocation location) {
        lastLocation = location;
        lastReportTime = System.currentTimeMillis();
        synchronized (lock) {
            List<Client> gone = new ArrayList<>();
            for (Client client : clients) {
                if (!client.send(Message.obtain(null, 21, new BDLocation(location)))) {
                    gone.add(client);
                }
            }
            clients.removeAll(gone);
        }
    }

    /** Hands a location out after its delay (ooOO milliseconds). */
    public void dispatchDeferred(final BDLocation location) {
        if (deferHandler == null) {
            deferHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        }
        deferHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatch(location);
            }
        }, location.ooOO);
    }
}
