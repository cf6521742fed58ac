/*
 * Runs a bound Android location service whose work is driven by messages handled by the static
 * serviceHandler. Binding copies client, key and proxy settings from the intent extras into shared
 * configuration, authorizes, and returns the messenger's binder. Message 0 initializes the shared
 * singletons, which include device info, uploads, a SQLite hotspot cache, the GPS tracker, wifi
 * and cell collection, and a cached first address. When the f.OooO flag is set, the client
 * messages register, unregister and reconfigure clients in the dispatcher and start location
 * requests. Message 1 or destruction runs shutdown, and the state field lets a delayed check force
 * shutdown when the stop message has not finished within one second.
 */
package com.baidu.location.d;

import location.client.LocationClientOption;
import location.client.LocationService;
import vendor.location.core.address.AddressBuilder;
import location.client.auth.AuthManager;
import app.location.gps.common.AppConfig;
import vendor.location.core.config.DeviceIds;
import app.location.net.LocationDispatcher;
import vendor.location.core.engine.DeviceInfoCollector;
import app.location.net.DnsFactory;
import app.location.net.ExecutorHolder;
import vendor.location.core.engine.GnssLog;
import vendor.location.core.engine.GnssRecorder;
import app.location.net.LocUploadManager;
import app.location.net.LocDataManager;
import app.location.net.LocationHelper;
import vendor.location.core.engine.LocationReporter;
import app.location.net.LocationRequester;
import app.location.net.OrientationSensor;
import app.location.net.PrefsStore;
import app.location.net.ProviderInfo;
import app.location.gps.tracker.GpsTracker;
import app.location.gps.tracker.LocationTracker;
import app.location.gps.tracker.RefreshTask;
import app.location.gps.tracker.WifiCellCollector;
import app.location.common.auth.AuthConfig;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.f;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

/**
 * Keeps little state of its own; most work goes through process-wide singletons, so shutdown
 * resets them in place and initialize sets them up again.
 */
public class PositioningService extends Service implements LocationService {

    /**
     * onDestroy sends the stop message here. If this is still null, that call throws and the
     * fallback path shuts down directly and kills the process.
     */
    public static ServiceHandler serviceHandler;

    /**
     * onBind returns this messenger's binder, so it must be set before any bind, or onBind throws
     * NullPointerException.
     */
    public Messenger messenger = null;

    public Looper looper = null;
    public HandlerThread handlerThread = null;

    /**
     * Read from the "kill_process" extra, where Bundle.getBoolean gives false when the key is
     * absent. shutdown ends by killing the process only when this is false.
     */
    public boolean killProcessOnStop = true;

    /**
     * Moves from 0 to 2 at the end of initialize, to 3 when onDestroy starts, and to 4 when
     * shutdown finishes. The delayed check in onDestroy acts only while it is 3.
     */
    public int state = PositioningService.STATE_NONE;
    private static final int STATE_NONE = 0;
    private static final int STATE_INITIALIZED = 2;
    private static final int STATE_STOPPING = 3;
    private static final int STATE_STOPPED = 4;
    /**
     * When true, shutdown flushes three kinds of cached data. Both forced-stop paths in onDestroy
     * clear it before calling shutdown, so those paths skip the flush.
     */
    public boolean flushOnShutdown = true;


    @Override
    public IBinder onBind(Intent intent) {
        // getExtras can be null, in which case the key and cuid stay null and the static proxy
        // settings keep their earlier values.
        Bundle bundle = intent.getExtras();
        String authKey;
        String cuid;
        if (bundle != null) {
            bundle.getString("key");
            bundle.getString("sign");
            killProcessOnStop = bundle.getBoolean("kill_process");
            bundle.getBoolean("cache_exception");
            authKey = bundle.getString("auth_key");
            cuid = bundle.getString("cuid");
            AppConfig.proxyHost = bundle.getString("proxyHost");
            // Bundle.getInt returns 0 for a missing key, so a host without a port gives proxyPort
            // 0, not -1.
            AppConfig.proxyPort = bundle.getInt("proxyPort");
            AppConfig.proxyUser = bundle.getString("username");
            AppConfig.proxyPassword = bundle.getString("password");
        } else {
            authKey = null;
            cuid = null;
        }
        // Without an auth_key extra, the key set on an earlier bind is left in place.
        if (authKey != null) {
            AuthManager.getInstance().setApiKey(f.OooO0oo, authKey);
        }
        // Host and port reach AuthConfig only with a non-empty host and a port other than -1. The
        // user name and password are copied separately, only when both are non-empty.
        if (!TextUtils.isEmpty(AppConfig.proxyHost) && AppConfig.proxyPort != -1) {
            AuthConfig.getManager(f.OooO0oo);
            AuthConfig.proxyHost = AppConfig.proxyHost;
            AuthConfig.proxyPort = AppConfig.proxyPort;
        }

        if (!TextUtils.isEmpty(AppConfig.proxyUser) && !TextUtils.isEmpty(AppConfig.proxyPassword)) {
            AuthConfig.getManager(f.OooO0oo);
            AuthConfig.proxyUser = AppConfig.proxyUser;
            AuthConfig.proxyPassword = AppConfig.proxyPassword;
        }
        // Called after the proxy fields are copied into AuthConfig, so they are already set when
        // authorization runs.
        AuthManager.getInstance().authorize(f.OooO0oo);

        DeviceIds deviceIds = DeviceIds.InstanceHolder.INSTANCE;
        deviceIds.cuid = cuid;
        // String concatenation turns a null cuid into the text "null", so clientId is never null
        // here.
        AppConfig.clientId = "" + deviceIds.cuid;
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // Stop message 1 makes the handler call shutdownService on its own looper. If sending
        // throws, the service logs, skips the flush, shuts down on this thread and kills the
        // process.
        try {
            serviceHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            Log.d("baidu_location_service", "baidu location service stop exception...");
            flushOnShutdown = false;
            shutdown();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        state = STATE_STOPPING;
        // A check posted 1000 ms later on the main looper forces a non-flushing shutdown if the
        // handler has not reached state 4 by then. The weak reference keeps the pending runnable
        // from holding a destroyed service.
        Handler handler = new Handler(Looper.getMainLooper());
        WeakReference<Service> mWeakReference = new WeakReference<Service>(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PositioningService service = (PositioningService) mWeakReference.get();
                // After a completed shutdown the state is 4, so nothing happens. A state still at
                // 3 means a second shutdown runs without flushing.
                if (service != null && service.state == STATE_STOPPING) {
                    Log.d("baidu_location_service", "baidu location service force stopped ...");
                    service.flushOnShutdown = false;
                    service.shutdown();
                }
            }
        }, 1000L);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating the service after it is killed;
        // clients reach it by binding.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("baidu_location_service", "baidu location service remove task...");
    }

    /**
     * Holds the service weakly, so queued messages do not keep it alive; messages arriving after
     * it is collected are dropped.
     */
    public static class ServiceHandler extends Handler {

        public final WeakReference<PositioningService> serviceWeakReference;

        public ServiceHandler(Looper looper, PositioningService service) {
            super(looper);
            serviceWeakReference = new WeakReference<PositioningService>(service);
        }

        @Override
        public void handleMessage(Message message) {
            PositioningService service = serviceWeakReference.get();
            if (service == null) {
                return;
            }
            // Client commands run only while f.OooO is true. The stop (1) and init (0) checks
            // below run regardless of it.
            if (f.OooO) {
                // Commands: 11 register, 12 unregister, 15 update options, 22 request a location,
                // 41 run a pending retry, 406 look up the connected wifi hotspot.
                switch (message.what) {
                    case 11:
                        handleRegister(service, message);
                        break;
                    case 12:
                        handleUnregister(service, message);
                        break;
                    case 15:
                        handleUpdateOptions(service, message);
                        break;
                    case 22:
                        LocationRequester requester = LocationRequester.getInstance();
                        // active is set by initialize and cleared by shutdown, so requests before
                        // init or after stop are ignored.
                        if (requester.active) {
                            // When locating is not allowed, a BDLocation with OooOOOo set to 62 is
                            // dispatched instead of starting a request.
                            if (!AppConfig.canLocate(f.OooO0oo)) {
                                BDLocation location = new BDLocation();
                                location.OooOOOo(62);
                                LocationDispatcher.Holder.INSTANCE.dispatch(location);
                            } else {
                                // The isWaitingLocTag extra can only set waitingForFix here; it is
                                // never cleared on this path.
                                if (message.getData().getBoolean("isWaitingLocTag", false)) {
                                    requester.waitingForFix = true;
                                }

                                LocationTracker locationTracker = LocationTracker.Holder.INSTANCE;
                                // Network-location tracking applies only on Android 12 (API 31)
                                // and later with a non-zero networkTrackingMode. Otherwise the
                                // tracker is left as it is.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AppConfig.networkTrackingMode != 0) {
                                    if (AppConfig.shouldTrackNetworkLocation()) {
                                        // After cancelTimers, a one-shot RefreshTask is scheduled
                                        // 60000 ms ahead when no timer and no task remain.
                                        locationTracker.cancelTimers();
                                        if (locationTracker.timer == null && locationTracker.timerTask == null) {
                                            locationTracker.timer = new Timer();
                                            RefreshTask refreshTask = new RefreshTask(locationTracker);
                                            locationTracker.timerTask = refreshTask;
                                            locationTracker.timer.schedule(refreshTask, 60000L);
                                        }
                                        // The listener is created and registered only once per
                                        // tracker, while lastCell is null. The contains check
                                        // keeps LocationHelper from holding it twice.
                                        if (locationTracker.lastCell == null) {
                                            LocationTracker.LocationUpdateListener listener = locationTracker.new LocationUpdateListener(null);
                                            locationTracker.lastCell = listener;
                                            LocationHelper source = LocationHelper.InstanceHolder.INSTANCE;
                                            if (!source.listeners.contains(listener)) {
                                                source.listeners.add(listener);
                                            }
                                            // the system listener is only attached for the first subscriber
                                            if (source.listeners.size() == 1 && !source.started) {
                                                try {
                                                    // The LocationManager and listener are created
                                                    // lazily. Updates come from the "network" provider
                                                    // every 1000 ms with no minimum distance, and only
                                                    // when that provider is enabled.
                                                    if (source.locationManager == null) {
                                                        source.locationManager = (LocationManager) f.OooO0oo.getSystemService("location");
                                                    }
                                                    if (source.listener == null) {
                                                        source.listener = source.new GpsListener();
                                                    }
                                                    if (source.locationManager != null
                                                            && source.locationManager.isProviderEnabled("network")) {
                                                        source.locationManager.requestLocationUpdates("network", 1000L,
                                                                0.0F, source.listener);
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                                // started becomes true whether or not the request
                                                // was made or succeeded.
                                                source.started = true;
                                            }
                                        }
                                    } else {
                                        // When tracking is not wanted, the tracker is stopped
                                        // instead.
                                        locationTracker.stop();
                                    }
                                }

                                LocationDispatcher masterDispatcher = LocationDispatcher.Holder.INSTANCE;
                                Messenger replyTo = message.replyTo;
                                LocationDispatcher.Client client = null;
                                if (replyTo != null) {
                                    client = masterDispatcher.findClient(replyTo);
                                }
                                int locationMode;
                                // An unknown sender, a missing replyTo, or a client without
                                // options falls back to mode 1. Otherwise the mode is the global
                                // locationPriority, which the last option update from any client
                                // set.
                                if (client == null || client.option == null) {
                                    locationMode = 1;
                                } else {
                                    locationMode = AppConfig.locationPriority;
                                }
                                // Mode 1 answers from a recent GPS fix, or starts a request and
                                // turns on the orientation sensor. Mode 2 answers only from a
                                // recent fix and otherwise sends nothing. Modes 3 and 4 always
                                // start a request. Example: priority 2 with no recent fix gives no
                                // reply. Any other value throws IllegalArgumentException on the
                                // handler thread.
                                switch (locationMode) {
                                    case 1:
                                        if (GpsTracker.getInstance().hasRecentFix()) {
                                            requester.handleLocationSuccess();
                                            OrientationSensor.InstanceHolder.INSTANCE.stop();
                                            break;
                                        } else {
                                            requester.chooseLocateMode(message);
                                            OrientationSensor.InstanceHolder.INSTANCE.start();
                                            break;
                                        }
                                    case 2:
                                        if (GpsTracker.getInstance().hasRecentFix()) {
                                            requester.handleLocationSuccess();
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 3:
                                    case 4:
                                        requester.chooseLocateMode(message);
                                        break;
                                    default:
                                        throw new IllegalArgumentException(String.format("this type %d is illegal", locationMode));
                                }
                            }
                        }
                        break;
                    case 41:
                        requester = LocationRequester.getInstance();
                        // A pending retry runs once; the flag is cleared after performLocate
                        // returns.
                        if (requester.retryPending) {
                            requester.performLocate(null);
                            requester.retryPending = false;
                        }
                        break;
                    case 401:
                        try {
                            message.getData();
                        } catch (Exception ignored) {
                        }
                        break;
                    case 406:
                        ProviderInfo providerInfo = ProviderInfo.getInstance();
                        // Lookups are skipped while ProviderInfo is busy. Every path without a
                        // BSSID, a database or wifi clears the current hotspot, and exceptions are
                        // swallowed.
                        if (!providerInfo.busy) {
                            try {
                                if (WifiCellCollector.InstanceHolder.INSTANCE.isWifiEnabled()) {
                                    boolean isNewWifi = false;
                                    if (providerInfo.database != null) {
                                        int hotspot;
                                        WifiInfo wifiInfo = WifiCellCollector.InstanceHolder.INSTANCE.getConnectionInfo();
                                        if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                                            // Colons are removed before lookup, so
                                            // "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
                                            // Jni.OooO0Oo turns that into the Long used as the
                                            // hstdata id.
                                            String bssid = wifiInfo.getBSSID().replace(":", "");
                                            Long id = Jni.OooO0Oo(bssid);
                                            Cursor cursor = null;
                                            try {
                                                // Columns follow the schema made in initialize:
                                                // index 1 is hst, the hotspot value, and index 2 is
                                                // tt, the time it was stored, in seconds.
                                                cursor = providerInfo.database.rawQuery("select * from hstdata where id = ?", new String[]{String.valueOf(id)});
                                                if (cursor != null && cursor.moveToFirst()) {
                                                    hotspot = cursor.getInt(1);
                                                    // Example: with the current time at 1000000 s and tt
                                                    // at 700000 s, the age of 300000 exceeds 259200, so
                                                    // the entry counts as new and is fetched again.
                                                    int time = cursor.getInt(2);
                                                    // cached entries are valid for three days (in seconds)
                                                    if (System.currentTimeMillis() / 1000 - time > 259200) isNewWifi = true;
                                                    else {
                                                        // A fresh cached entry is reported through
                                                        // notifyHotspot with the stripped BSSID bytes and
                                                        // the stored value.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putByteArray("mac", bssid.getBytes());
                                                        bundle.putInt("hotspot", hotspot);
                                                        providerInfo.notifyHotspot(bundle);
                                                    }
                                                } else isNewWifi = true;
                                            } catch (Exception ignored) {
                                            } finally {
                                                if (cursor != null) {
                                                    try {
                                                        cursor.close();
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            }
                                            // A missing or stale row triggers a network request
                                            // through a lazily created HotspotRequest. A query
                                            // error is swallowed and makes no request, because
                                            // isNewWifi stays false.
                                            if (isNewWifi) {
                                                if (providerInfo.hotspotRequest == null) {
                                                    providerInfo.hotspotRequest = providerInfo.new HotspotRequest();
                                                }
                                                if (providerInfo.hotspotRequest != null) {
                                                    providerInfo.hotspotRequest.request(bssid, providerInfo.buildQuery(true));
                                                }
                                            }
                                        } else {
                                            providerInfo.clearHotspot();
                                        }
                                    } else {
                                        providerInfo.clearHotspot();
                                    }
                                } else {
                                    providerInfo.clearHotspot();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                    case 705:
                        message.getData().getBoolean("foreground");
                        break;
                    default:
                        break;
                }
            }
            // Stop and init are checked after the command switch, so they run even while f.OooO is
            // false.
            if (message.what == 1) { // 停止服务
                shutdownService(service);
            }
            if (message.what == 0) { // 初始化服务
                initialize(service);
            }
            super.handleMessage(message);
        }
    }

    /**
     * Messages without replyTo are ignored, because the client is identified by that messenger.
     */
    public static void handleRegister(PositioningService service, Message message) {
        LocationDispatcher dispatcher = LocationDispatcher.Holder.INSTANCE;
        if (message.replyTo != null) {
            LocationDispatcher.lastRegisterTime = System.currentTimeMillis();
            WifiCellCollector.InstanceHolder.INSTANCE.lastRequestTime = 0L;
            LocationDispatcher.Client client = dispatcher.new Client(message);
            // The duplicate check and the add happen under the dispatcher lock, so two register
            // messages for one messenger add it only once. The status reply is sent while the lock
            // is still held.
            synchronized (dispatcher.lock) {
                int status;
                // 14: client already registered, 13: client added
                if (dispatcher.findClient(client.messenger) != null) {
                    status = 14;
                } else {
                    dispatcher.clients.add(client);
                    status = 13;
                }
                client.reply(status);
            }
            // Client state is recomputed after the lock is released, then a "start" event is
            // reported when reportEvents is set.
            dispatcher.updateClientState();
            if (dispatcher.reportEvents) {
                dispatcher.reportEvent("start");
            }
        }
    }

    /**
     * Nothing is removed when no client matches replyTo. The orientation sensor is stopped on
     * every unregister, whatever the remaining clients use.
     */
    public static void handleUnregister(PositioningService service, Message message) {
        LocationDispatcher dispatcher = LocationDispatcher.Holder.INSTANCE;
        synchronized (dispatcher.lock) {
            LocationDispatcher.Client client = dispatcher.findClient(message.replyTo);
            if (client != null) {
                dispatcher.clients.remove(client);
            }
        }
        OrientationSensor.InstanceHolder.INSTANCE.stop();
        dispatcher.updateClientState();
        if (dispatcher.reportEvents) {
            dispatcher.reportEvent("stop");
        }
    }


    /**
     * Each option keeps the client's current value when its key is missing from the message data.
     * Nothing happens for an unregistered sender.
     */
    public static void handleUpdateOptions(PositioningService service, Message message) {
        LocationDispatcher dispatcher = LocationDispatcher.Holder.INSTANCE;
        LocationDispatcher.Client client = dispatcher.findClient(message.replyTo);
        if (client != null) {
            LocationClientOption option = client.option;
            // The old span is kept to detect a change that crosses the 1000 ms threshold.
            int oldScanSpan = option.scanSpan;
            option.scanSpan = message.getData().getInt("scanSpan", client.option.scanSpan);
            if (client.option.scanSpan < 1000) {
                OrientationSensor.InstanceHolder.INSTANCE.stop();
            }
            LocationClientOption updatedOption = client.option;
            // The sensor starts only when the span crosses from below 1000 to 1000 or more.
            // Example: 0 to 2000 starts it, while 2000 to 3000 does not. sensorRequested is only
            // ever ORed to true here.
            if (updatedOption.scanSpan > 999 && oldScanSpan < 1000) {
                if (updatedOption.directionEnabled || updatedOption.enableSensor) {
                    OrientationSensor sensor = OrientationSensor.InstanceHolder.INSTANCE;
                    sensor.wantHeading = client.option.directionEnabled;
                    sensor.start();
                }
                dispatcher.sensorRequested = dispatcher.sensorRequested || client.option.enableSensor;
            }
            client.option.openGps = message.getData().getBoolean("openGPS", client.option.openGps);
            String coorType = message.getData().getString("coorType");
            // Empty or missing coordinate and address types keep the previous values.
            client.option.coorType = coorType == null || coorType.equals("") ? client.option.coorType : coorType;
            String addrType = message.getData().getString("addrType");
            client.option.addrType = addrType == null || addrType.equals("") ? client.option.addrType : addrType;
            // An address type that differs from the global mode makes the requester drop its
            // cached address.
            if (!AppConfig.mode.equals(client.option.addrType)) {
                LocationRequester.getInstance().lastAddress = null;
            }
            client.option.timeOut = message.getData().getInt("timeOut", client.option.timeOut);
            client.option.locationNotify = message.getData().getBoolean("location_change_notify", client.option.locationNotify);
            client.option.priority = message.getData().getInt("priority", client.option.priority);
            // Priority is written to the global setting, so the last client to update options sets
            // the mode that message 22 uses for every registered client.
            AppConfig.locationPriority = client.option.priority;
            // The global wifi timeout only ever decreases, and a missing key (Integer.MAX_VALUE)
            // never changes it. Example: with a global 5000, a request for 3000 sets 3000, and a
            // later 8000 is ignored.
            int wifiTimeout = message.getData().getInt("wifitimeout", Integer.MAX_VALUE);
            if (wifiTimeout < AppConfig.wifiTimeout) {
                AppConfig.wifiTimeout = wifiTimeout;
            }
            dispatcher.updateClientState();
        }
    }

    /**
     * Runs on the handler for message 0. Settings are loaded before they are applied, and a
     * failure to start the uploader does not stop the rest. The state becomes 2 even if the
     * address cache fails to parse.
     */
    public static void initialize(PositioningService service) {
        String address = null;
        new Handler();

        DeviceIds deviceIds = DeviceIds.InstanceHolder.INSTANCE;
        DeviceInfoCollector.InstanceHolder.INSTANCE.init(f.OooO0oo);
        LocationHelper.InstanceHolder.INSTANCE.loadSettings();
        LocationHelper.InstanceHolder.INSTANCE.applySettings();
        try {
            LocUploadManager.getInstance().start2();
        } catch (Exception ignored) {
        }
        DnsFactory.InstanceHolder.INSTANCE.init(f.OooO0oo);
        ProviderInfo providerInfo = ProviderInfo.getInstance();
        try {
            // The file is created first when absent. Any failure leaves the database null, and
            // message 406 then only clears the hotspot.
            File file = new File(ProviderInfo.dbPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            if (file.exists()) {
                providerInfo.database = SQLiteDatabase.openOrCreateDatabase(file, null);
                // The id, hst and tt columns match the indexes read in message 406.
                providerInfo.database.execSQL("CREATE TABLE IF NOT EXISTS hstdata(id Long PRIMARY KEY,hst INT,tt INT);");
                providerInfo.database.setVersion(1);
            }
        } catch (Exception e) {
            providerInfo.database = null;
        }
        GpsTracker gpsTracker = GpsTracker.getInstance();
        // Synchronizes on the tracker as shutdown does; the tracker is set up only while f.OooO is
        // true.
        synchronized (gpsTracker) {
            if (f.OooO) {
                Context context = f.OooO0oo;
                gpsTracker.context = context;
                try {
                    gpsTracker.locationManager = (LocationManager) context.getSystemService("location");
                } catch (Exception ignored) {
                }
                gpsTracker.handler = new GpsTracker.LocationHandler(gpsTracker);
            }
        }
        WifiCellCollector.InstanceHolder.INSTANCE.reset();
        WifiCellCollector.InstanceHolder.INSTANCE.start(f.OooO0oo);
        LocationRequester requester = LocationRequester.getInstance();
        // active set to true is what lets message 22 proceed.
        requester.initialized = true;
        requester.requesting = false;
        requester.active = true;
        try {
            String cache = PrefsStore.getInstance().getString("FirstLocAddr", null);
            if (cache != null) {
                // stored as base64 of "<time>_<ten address parts separated by ;>"
                String[] locStrs = new String(Base64.decode(cache.getBytes(), 0)).split("_");
                if (locStrs.length == 2) {
                    requester.firstLocTime = Long.parseLong(locStrs[0]);
                    address = locStrs[1];
                }
                if (address != null) {
                    String[] addrs = address.split(";");
                    // String.split drops trailing empty strings, so a cached address with an empty
                    // town yields nine parts and no firstAddress.
                    if (addrs.length == 10) {
                        AddressBuilder addressBuilder = new AddressBuilder();
                        addressBuilder.country = addrs[0];
                        addressBuilder.countryCode = addrs[1];
                        addressBuilder.province = addrs[2];
                        addressBuilder.city = addrs[3];
                        addressBuilder.cityCode = addrs[4];
                        addressBuilder.district = addrs[5];
                        addressBuilder.street = addrs[6];
                        addressBuilder.streetNumber = addrs[7];
                        addressBuilder.adcode = addrs[8];
                        addressBuilder.town = addrs[9];
                        requester.firstAddress = addressBuilder.build();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        service.state = STATE_INITIALIZED;
    }

    /**
     * Tears down the singletons that initialize set up, then records state 4. Shared instances are
     * reset, not replaced.
     */
    public final void shutdown() {
        GpsTracker gpsTracker = GpsTracker.getInstance();
        // Holds the tracker's lock, as initialize does. Handler callbacks are cleared and GNSS
        // recording is closed only when a LocationManager is present.
        synchronized (gpsTracker) {
            gpsTracker.stop();
            if (gpsTracker.locationManager != null) {
                try {
                    if (gpsTracker.handler != null) {
                        gpsTracker.handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gpsTracker.locationManager = null;
                if (LocationHelper.InstanceHolder.INSTANCE.gnssRecordMode == 1 && GnssRecorder.InstanceHolder.INSTANCE.recording) {
                    GnssRecorder recorder = GnssRecorder.InstanceHolder.INSTANCE;
                    GnssLog.close();
                    recorder.recording = false;
                    GnssRecorder.lastRecord = "";
                }
            }
        }
        LocUploadManager uploadManager = LocUploadManager.getInstance();
        // Teardown applies only to a started uploader. A LocationReporter is created if absent,
        // only so that a scheduled report can be cancelled.
        if (uploadManager.started) {
            if (LocationReporter.instance == null) {
                LocationReporter.instance = new LocationReporter();
            }
            LocationReporter reporter = LocationReporter.instance;
            if (reporter.scheduled) {
                reporter.scheduled = false;
                reporter.cancel();
            }
            try {
                if (uploadManager.uploadHandler != null) {
                    uploadManager.uploadHandler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploadManager.uploadHandler = null;
            try {
                if (uploadManager.uploadThread != null) {
                    // The upload thread's looper is quit first and the thread then interrupted;
                    // both references are cleared whatever happens.
                    uploadManager.uploadThread.quit();
                    uploadManager.uploadThread.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploadManager.uploadThread = null;
            uploadManager.started = false;
        }
        // Requester flags go back to their idle values; with active false, message 22 does nothing
        // until the next initialize.
        WifiCellCollector.InstanceHolder.INSTANCE.stop();
        LocationRequester requester = LocationRequester.getInstance();
        requester.requesting = false;
        requester.retryPending = false;
        requester.scanning = false;
        requester.firstRequest = true;
        requester.lastAddress = null;
        requester.active = false;
        ProviderInfo providerInfo = ProviderInfo.getInstance();
        SQLiteDatabase database = providerInfo.database;
        // The reference is nulled in finally, so even a failed close leaves message 406 treating
        // the cache as unavailable.
        if (database != null) {
            try {
                database.close();
            } catch (Exception ignored) {
            } finally {
                providerInfo.database = null;
            }
        }
        if (flushOnShutdown) {
            // The three flushCache calls run with minQueueSize at 0. Afterwards it is set to 8,
            // not to the value it held before.
            LocDataManager.minQueueSize = 0;
            LocDataManager.flushCache(1, false);
            LocDataManager.flushCache(2, false);
            LocDataManager.flushCache(3, false);
            LocDataManager.minQueueSize = 8;
        }
        LocationDispatcher masterDispatcher = LocationDispatcher.Holder.INSTANCE;
        // Clients are cleared under the dispatcher lock, and any Throwable there is swallowed so
        // that shutdown continues.
        synchronized (masterDispatcher.lock) {
            try {
                if (masterDispatcher.clients != null) {
                    masterDispatcher.clients.clear();
                }
            } catch (Throwable ignored) {
            }
        }
        // The last location is dropped and client state is recomputed for an empty client list.
        masterDispatcher.lastLocation = null;
        masterDispatcher.updateClientState();

        try {
            // ExecutorService.shutdown refuses new tasks but lets queued ones finish; it does not
            // wait for them.
            ExecutorHolder instance = ExecutorHolder.InstanceHolder.INSTANCE;
            ExecutorService mainExecutor = instance.mainExecutor;
            if (mainExecutor != null) {
                mainExecutor.shutdown();
            }
            ExecutorService backgroundExecutor = instance.workerExecutor;
            if (backgroundExecutor != null) {
                backgroundExecutor.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State 4 makes the delayed check posted by onDestroy do nothing.
        state = STATE_STOPPED;
        if (!killProcessOnStop) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Static entry used by the handler for stop message 1.
     */
    public static void shutdownService(PositioningService service) {
        service.shutdown();
    }

}
