/*
 * Decides when to run a network location request, builds its query string and sends it, and merges
 * GNSS results with cached address and POI data before dispatching them. chooseLocateMode or
 * handleLocateRequest start a cycle, which may be deferred through RetryTask and handler2.
 * performLocate then compares the current cell, neighbour-cell keys, Wi-Fi scan and recent GNSS
 * fix against the baseline stored after the previous request. If nothing moved and the cached
 * result is still acceptable, it dispatches that result; otherwise it sends a new request through
 * the shared LocationRequest. resetLocateState ends each cycle that is answered from cache.
 */
package app.location.net;

import location.client.LocationParams;
import location.client.auth.AuthManager;
import app.location.gps.tracker.CellLocator;
import app.location.gps.tracker.CellRecord;
import app.location.gps.tracker.GpsTracker;
import app.location.gps.tracker.LocationTracker;
import app.location.gps.tracker.WifiCellCollector;
import app.location.gps.tracker.WifiScanSnapshot;
import app.location.gps.common.AppConfig;
import app.location.core.util.LocUtils;
import app.location.core.util.extra.ExtraParamsProvider;
import app.ads.helper.AdViewHelper;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.telephony.CellInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.location.f;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * 定位请求器
 * 负责网络定位请求的发起、响应处理、缓存管理
 */
public class LocationRequester extends LocationNetBase {
    /**
     * Lazily created by getInstance; all entry points share the state held in this one object.
     */
    public static LocationRequester instance;
    public static boolean initialized = false;

    // 常量
    private static final long SCAN_RESULT_TIMEOUT = 30000;

    // 缓存字段
    public double cachedLongitude = 0;
    public double cachedLatitude = 0;
    /**
     * Despite its name, performLocate stores the cell-change result here, and it then counts
     * toward needNetworkRequest alongside the local Wi-Fi flag.
     */
    public boolean wifiChanged = true;
    /**
     * Created once in the constructor and reused for every request; performLocate overwrites its
     * locParams, lastRequestTime and timeOffset before each send.
     */
    public LocationRequest pendingResult = null;
    /**
     * One-shot suffix: appended to the next request, then cleared, so each value is sent at most
     * once.
     */
    public String extraParams = null;
    public BDLocation lastLocation = null;
    /**
     * Candidate result that replaces lastLocation only once it is more than 30000 ms old by
     * pendingLocationTime.
     */
    public BDLocation pendingLocation = null;
    public Location lastSystemLocation = null;
    /**
     * Baselines compared in the next performLocate call; they are written only after a request is
     * actually sent.
     */
    public WifiScanSnapshot lastWifiScan = null;
    public CellRecord lastCell = null;
    public HashSet<String> lastCellKeys = null;
    public boolean firstRequest = true;
    /**
     * Set when a request starts and cleared by resetLocateState; together with lastRequestTime2 it
     * blocks overlapping requests for up to 12000 ms.
     */
    public volatile boolean requesting = false;
    /**
     * Marks that a deferred locate is owed; RetryTask only calls performLocate when this is set.
     */
    public boolean retryPending = false;
    public long lastRequestTime2 = 0;
    public long pendingLocationTime = 0;
    public LocationParams sensorData = null;
    public String locationDescription = null;
    public List<Poi> poiList = null;
    public PoiRegion poiRegion = null;
    /**
     * Forces the next performLocate to send a network request instead of reusing lastLocation;
     * cleared in resetLocateState.
     */
    public boolean movedFar = false;
    public long lastFailureTime = 0;
    public IdleTask idleTask = null;
    public boolean scanning = false;
    public boolean waitingForFix = false;
    public boolean firstScan = true;
    public final Handler handler2 = new LocationHandler();
    public boolean reportPending = false;
    public boolean fallbackUsed = false;
    public RetryTask retryTask = null;
    /**
     * True while a RetryTask is posted, so a new schedule first removes the old callback and only
     * one retry is pending.
     */
    public boolean retryScheduled = false;
    /**
     * 0 means no follow-up; 1 is set on the first chooseLocateMode call; 2 makes performLocate
     * request a Wi-Fi scan after sending. performLocate resets it to 0.
     */
    public int requestState = 0;
    /**
     * Time of the last request built without cell, Wi-Fi or GNSS data; a cached result of type 62
     * stays reusable for 15000 ms after it.
     */
    public long lastFallbackTime = 0;
    public boolean gpsEnabled = false;
    public boolean rttChecked = false;
    public long lastStateTime = 0;
    public LocationParams lastParams = null;
    public boolean firstLaunch = true;
    public boolean active = false;
    public long firstLocTime = 0;
    public LocationParams firstAddress = null;
    public LocationParams lastAddress = null;

    // 常量
    private static final int RETRY_DELAY_MS = 3500;

    /**
     * Reuses the single LocationRequest for every request this instance sends.
     */
    public LocationRequester() {
        this.pendingResult = new LocationRequest();
        new HashMap();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized LocationRequester getInstance() {
        if (instance == null) {
            instance = new LocationRequester();
        }
        return instance;
    }

    /**
     * 处理定位成功回复
     */
    public final void handleLocationSuccess() {
        // 1. 获取位置信息
        String locationStr = GpsTracker.getInstance().buildJsonLocation();
        // Built from the tracker's JSON string, so this result carries GNSS data rather than a
        // network response.
        BDLocation location = new BDLocation(locationStr);

        Location systemLocation = GpsTracker.getInstance().getLastLocation();
        if (systemLocation != null && "bd_beidou".equals(systemLocation.getProvider())) {
            // The provider name is copied into the result only for this exact value; other
            // providers leave the field untouched.
            location.o00o0O = "bd_beidou";
        }

        if (systemLocation != null) {
            location.OooO0oO(systemLocation.getExtras());
        }

        // 2. 根据配置计算距离并添加额外信息
        if (AppConfig.mode.equals("all") ||
            AppConfig.addressRequested || AppConfig.poiRequested) {
            // Address or POI data is merged only in "all" mode or when address or POIs were asked
            // for.
            float[] distanceResult = new float[2];
            Location.distanceBetween(
                cachedLongitude,
                cachedLatitude,
                location.OooO0oO,
                location.OooO0oo,
                distanceResult);

            float distance = distanceResult[0];
            // Example: a new fix 40 m from the cached pair reuses the cached address and POIs; one
            // 250 m away cannot use them.
            if (distance < 100.0f) {
                if (sensorData != null) {
                    location.OooO0O0(sensorData);
                }
                if (locationDescription != null) {
                    location.OooOoO0 = locationDescription;
                }
                if (poiList != null) {
                    location.o000oOoO = poiList;
                }
                if (poiRegion != null) {
                    location.OoooooO = poiRegion;
                }
            } else {
                // Calling chooseLocateMode with movedFar set makes performLocate send a fresh
                // request, because movedFar alone satisfies needNetworkRequest. This happens
                // before lastLocation is replaced below.
                movedFar = true;
                chooseLocateMode(null);
            }
        }

        // 3. 更新缓存并返回
        lastLocation = location;
        // A GNSS fix makes any waiting network candidate obsolete, so it is dropped rather than
        // promoted later.
        pendingLocation = null;

        // 3.1 判断回调类型
        if (!AppConfig.singleDispatchMode && location.ooOO > 0) {
            LocationDispatcher.Holder.INSTANCE.dispatchDeferred(location);
        } else {
            LocationDispatcher.Holder.INSTANCE.dispatch(location);
        }
    }

    /**
     * 处理定位请求
     * @param message 消息
     */
    public final void handleLocateRequest(Message message) {
        // 检查是否需要新的扫描
        if (WifiCellCollector.MiscHelper.INSTANCE.requestWifiScan()) {
            // When a Wi-Fi scan was just requested, the locate waits RETRY_DELAY_MS (3500 ms) so
            // the request can include fresh scan results. RetryTask then calls
            // performLocate(null), so the original message and its replyTo are not passed on.
            retryPending = true;
            if (retryTask == null) {
                retryTask = new RetryTask();
            }
            if (retryScheduled) {
                RetryTask task = retryTask;
                if (task != null) {
                    // Removing the earlier post before reposting keeps exactly one retry in the
                    // queue and restarts the 3500 ms wait.
                    handler2.removeCallbacks(task);
                }
            }
            handler2.postDelayed(retryTask, RETRY_DELAY_MS);
            retryScheduled = true;
            return;
        }

        // 执行定位操作
        performLocate(message);
    }

    /**
     * 执行定位操作
     * @param message 消息
     */
    public final void performLocate(Message message) {
        // Elapsed time since the last sent request; it is large on the first call because
        // lastRequestTime2 starts at 0.
        long lastRequestTime = System.currentTimeMillis() - lastRequestTime2;

        // 条件1: 检查是否正在请求中且未超时
        if (requesting && lastRequestTime <= 12000) {
            return;
        }

        // 条件2: 检查请求间隔
        long intervalElapsed = System.currentTimeMillis() - lastRequestTime2;
        // Requests closer than 1000 ms apart are answered from cache. A zero or negative gap, such
        // as after a clock change, skips this shortcut and sends a new request.
        if (intervalElapsed > 0 && System.currentTimeMillis() - lastRequestTime2 < 1000) {
            // 间隔太短，使用缓存结果
            if (lastLocation != null) {
                LocationDispatcher.Holder.INSTANCE.dispatch(lastLocation);
            }
            resetLocateState();
            return;
        }

        // 开始新的定位请求
        requesting = true;

        // 收集当前状态
        CellRecord oldCell = lastCell;
        HashSet<String> oldCellKeys = lastCellKeys;
        CellRecord currentCell = WifiCellCollector.MiscHelper.INSTANCE.getCurrentCell();
        // cellCache and wifiCache are inherited fields; they hold the snapshot this request is
        // built from and become the new baselines once it is sent.
        cellCache = currentCell;

        boolean cellChanged;

        // 基站变化检测
        if (currentCell == oldCell) {
            cellChanged = false;
        } else if (currentCell == null || oldCell == null) {
            cellChanged = true;
        } else {
            cellChanged = !oldCell.isSameCell(currentCell);
        }

        // 邻区基站变化检测（如果基站没有明显变化）
        if (AppConfig.cellKeyCheck != 0) {
            boolean cellMinorChange = false;

            if (!cellChanged) {
                WifiCellCollector collector = WifiCellCollector.MiscHelper.INSTANCE;
                if (collector.collector == null) {
                    cellMinorChange = false;
                } else {
                    CellLocator.CellInfoReader reader = CellLocator.CellInfoReader.getInstance();
                    cellMinorChange = reader.isCellChanged(oldCell, currentCell);
                }
            } else {
                cellMinorChange = true;
            }

            // 收集未注册（邻区）基站的标识
            HashSet<String> requestCellKeys;
            WifiCellCollector collector = WifiCellCollector.MiscHelper.INSTANCE;
            if (collector.collector != null) {
                CellLocator.CellInfoReader reader = CellLocator.CellInfoReader.getInstance();
                requestCellKeys = new HashSet<>();
                try {
                    List<CellInfo> allCellInfo = reader.telephonyManager.getAllCellInfo();
                    if (allCellInfo != null && allCellInfo.size() > 0) {
                        for (CellInfo info : allCellInfo) {
                            // Only unregistered entries, meaning neighbour cells, go into the key
                            // set; the serving cell is compared separately above.
                            if (info.isRegistered()) {
                                continue;
                            }
                            CellRecord neighbor = reader.parseCellInfo(info, reader.cellState, reader.telephonyManager);
                            if (neighbor == null) {
                                continue;
                            }
                            String key = "";
                            // A neighbour in the serving cell's area is keyed by cellId alone,
                            // otherwise by "lac|cellId". A neighbour with an unknown lac or cellId
                            // adds the empty key, and the set holds it once.
                            if (neighbor.lac != -1 && neighbor.cellId != -1L) {
                                if (currentCell.lac != neighbor.lac) {
                                    key = neighbor.lac + "|" + neighbor.cellId;
                                } else {
                                    key = neighbor.cellId + "";
                                }
                            }
                            requestCellKeys.add(key);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
            } else {
                requestCellKeys = null;
            }
            // requestKeys is updated only in this branch; when the key check is off, the stale
            // value is still stored as lastCellKeys after the send.
            requestKeys = requestCellKeys;

            // 决策逻辑
            if (!cellMinorChange) {
                boolean keyChangeDetected = false;

                // An empty or missing set on one side and a non-empty set on the other counts as a
                // change; both empty counts as none.
                if (oldCellKeys == null || oldCellKeys.isEmpty()) {
                    if (requestCellKeys != null && !requestCellKeys.isEmpty()) {
                        keyChangeDetected = true;
                    }
                } else if (requestCellKeys == null || requestCellKeys.isEmpty()) {
                    keyChangeDetected = true;
                } else {
                    int matchCount = 0;
                    int totalCount = oldCellKeys.size();

                    for (String key : oldCellKeys) {
                        if (requestCellKeys.contains(key)) {
                            matchCount++;
                        }
                    }

                    // Example: with 4 old keys and a ratio of 0.8, the threshold is 3.2. Two
                    // matches trigger a change; four do not. New keys that were not in the old set
                    // are not counted.
                    if (matchCount < totalCount * AppConfig.cellMatchRatio) {
                        keyChangeDetected = true;
                    }
                }

                cellChanged = keyChangeDetected;
            } else {
                cellChanged = true;
            }
        }

        wifiChanged = cellChanged;

        // WiFi 变化检测
        WifiScanSnapshot previousWifiScan = lastWifiScan;
        WifiScanSnapshot currentWifiScan = WifiCellCollector.MiscHelper.INSTANCE.getLatestScanResults();
        wifiCache = currentWifiScan;

        boolean wifiChanged;
        // Same reference means no change; exactly one null counts as a change; otherwise
        // similarity is checked against wifiSimilarityThreshold.
        if (previousWifiScan == currentWifiScan) {
            wifiChanged = false;
        } else if (currentWifiScan == null || previousWifiScan == null) {
            wifiChanged = true;
        } else {
            WifiCellCollector collector = WifiCellCollector.MiscHelper.INSTANCE;
            boolean wifiListEqual = CellLocator.WifiScanner.isSimilar(
                currentWifiScan,
                previousWifiScan,
                AppConfig.wifiSimilarityThreshold);

            // 检查WiFi时间戳新鲜度
            long timeSinceFix = System.currentTimeMillis() - LocationDispatcher.lastReportTime;
            boolean freshWifi = false;

            // Within 30 s of the last report, an unchanged Wi-Fi list still counts as changed if
            // the current scan's age is more than 30 smaller than the previous one's, i.e. the
            // scan is newer.
            if (timeSinceFix > 0 && timeSinceFix < SCAN_RESULT_TIMEOUT) {
                if (wifiListEqual) {
                    long timeDiff = collector.getScanAge(previousWifiScan);
                    long currentTime = collector.getScanAge(currentWifiScan);

                    if (timeDiff - currentTime > 30) {
                        freshWifi = true;
                    }
                }
            }

            wifiChanged = freshWifi || !wifiListEqual;
        }

        // GPS 位置检查（如果启用）
        boolean gnssAssistEnabled = AppConfig.isGnssAssistEnabled();
        Location gpsLocation = null;
        boolean gpsProvided = false;
        // 未启用时此变量为false
        if (gnssAssistEnabled) {
            LocationTracker tracker = LocationTracker.Holder.INSTANCE;
            // The second check takes priority: if the cell timestamp is recent, previousLocation
            // replaces lastLocation as the candidate fix.
            if (System.currentTimeMillis() - tracker.locationTimestamp < 30000) {
                gpsLocation = tracker.lastLocation;
            }
            if (System.currentTimeMillis() - tracker.cellTimestamp < 30000) {
                gpsLocation = tracker.previousLocation;
            }
            Location previousGps = lastSystemLocation;

            if (gpsLocation != null) {
                if (previousGps != null) {
                    try {
                        float[] distance = new float[2];
                        Location.distanceBetween(previousGps.getLatitude(),
                            previousGps.getLongitude(),
                            gpsLocation.getLatitude(),
                            gpsLocation.getLongitude(),
                            distance);
                        // A fix at least 100 m from the one sent last time forces a request. So
                        // does a first fix, or a distance computation that throws.
                        gpsProvided = !(distance[0] < 100.0f);
                    } catch (Exception e) {
                        gpsProvided = true;
                    }
                } else {
                    gpsProvided = true;
                }
            }
        }

        // 判断是否需要请求网络定位
        boolean needNetworkRequest = wifiChanged || this.wifiChanged ||
            lastLocation == null || movedFar || gpsProvided;

        if (!needNetworkRequest) {
            // 使用缓存结果
            if (pendingLocation != null &&
                System.currentTimeMillis() - pendingLocationTime > 30000) {
                lastLocation = pendingLocation;
                pendingLocation = null;
            }

            OrientationSensor locSwitch = OrientationSensor.InstanceHolder.INSTANCE;
            if (locSwitch.wantHeading) {
                // lastLocation is non-null here because a null value would have forced
                // needNetworkRequest above.
                lastLocation.OooOo0 = locSwitch.azimuth;
            }

            long timeSinceFallback = 0;
            if (lastLocation.OooO0o0 == 62) {
                timeSinceFallback = System.currentTimeMillis() - lastFallbackTime;
                // Clamped so a clock set backwards still leaves a type-62 result inside its 15000
                // ms window.
                if (timeSinceFallback <= 0) {
                    timeSinceFallback = 0;
                }
            }

            int locType = lastLocation.OooO0o0;
            // Only these result types are reused from cache. Example: type 62 with the last
            // fallback 9000 ms ago is dispatched again; at 20000 ms a new request is sent.
            boolean isValidResult = locType == 61 ||
                                   locType == 161 ||
                                   locType == 160 ||
                                   (locType == 62 && timeSinceFallback < 15000);

            if (isValidResult) {
                LocationDispatcher.Holder.INSTANCE.dispatch(lastLocation);
                resetLocateState();
                return;
            }
        }

        // 记录请求时间
        lastRequestTime2 = System.currentTimeMillis();

        // 获取设备信息
        if (cachedUp == null) {
            // Device and request parameters are fetched once and kept in inherited fields for
            // later requests.
            cachedUp = AuthManager.getUpParams(f.OooO0oo);
        }
        if (cachedRequest == null) {
            cachedRequest = AuthManager.getRequestParams(f.OooO0oo);
        }

        // 更新缓存数据
        if (cellCache == null || !cellCache.isValid()) {
            cellCache = WifiCellCollector.MiscHelper.INSTANCE.getCurrentCell();
        }
        if (wifiCache == null || !wifiCache.isFresh()) {
            wifiCache = WifiCellCollector.MiscHelper.INSTANCE.getLatestScanResults();
        }

        // 获取GPS数据
        Location gpsLocationData = null;
        if (GpsTracker.getInstance().hasRecentFix()) {
            gpsLocationData = GpsTracker.getInstance().getLastLocation();
        }

        // 生成请求参数
        String requestData = null;
        // A normal request needs at least one of: a known and complete cell, a non-empty Wi-Fi
        // scan, or a recent GNSS fix. Otherwise the diagnostic path below runs.
        if (cellCache != null && !cellCache.isUnknown() && !cellCache.isPartial() ||
            (wifiCache != null && wifiCache.resultCount() != 0) ||
            gpsLocationData != null) {

            // 构建参数
            String paramsStr = buildParams();

            // 根据提供者状态追加 imo 标志
            int providerFlag = ProviderInfo.getInstance().getStatus();
            if (providerFlag == -2) {
                paramsStr = AdViewHelper.concatStrings(paramsStr, "&imo=1");
            }

            // 添加定位模式
            int sdkVersion = AppConfig.getLocationMode(f.OooO0oo);
            if (sdkVersion >= 0) {
                paramsStr += "&lmd=" + sdkVersion;

                // Android 9.0 以上检查 WiFi RTT 功能
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !loadingFlag) {
                    // loadingFlag is set before the check, so the RTT feature is queried at most
                    // once per instance even if the query throws.
                    loadingFlag = true;
                    try {
                        PackageManager pm = f.OooO0oo.getPackageManager();
                        if (pm.hasSystemFeature("android.hardware.wifi.rtt")) {
                            paramsStr += "&rtt=1";
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            // 检查连接的 WiFi
            if (wifiCache == null || wifiCache.resultCount() == 0) {
                String connectedWifiParams = WifiCellCollector.MiscHelper.INSTANCE.getConnectedWifiParams();
                if (connectedWifiParams != null) {
                    paramsStr = AdViewHelper.concatStrings(connectedWifiParams, paramsStr);
                }
            }

            // 两个分支生成方式相同，首次时清除标志
            if (encryptEnabled) {
                encryptEnabled = false;
                requestData = AppConfig.buildRequest(cellCache, wifiCache, gpsLocationData, paramsStr, 0);
            } else {
                requestData = AppConfig.buildRequest(cellCache, wifiCache, gpsLocationData, paramsStr, 0);
            }
        }

        // 构建完整的请求字符串
        fallbackUsed = false;
        String fullRequest;

        if (requestData == null) {
            // Marks that this request carries only diagnostic state; lastFallbackTime feeds the
            // 15000 ms reuse window for type-62 results.
            fallbackUsed = true;

            // 更新最后失败时间
            lastFallbackTime = System.currentTimeMillis();

            String[] requestParams = new String[2];
            try {
                requestParams = buildRequestParams();
            } catch (Exception e) {
                e.printStackTrace();
            }

            long currentTime = System.currentTimeMillis();
            // Advanced only when more than 60000 ms have passed since the stored value.
            if (currentTime - lastFailureTime > 60000) {
                lastFailureTime = currentTime;
            }

            // 构建请求
            String connectedWifi = WifiCellCollector.MiscHelper.INSTANCE.getConnectedWifiParams();
            if (connectedWifi != null) {
                fullRequest = AdViewHelper.newBuilderFrom(connectedWifi)
                    .append(buildParams())
                    .append(requestParams[0])
                    .toString();
            } else {
                fullRequest = AdViewHelper.newBuilderFrom("")
                    .append(buildParams())
                    .append(requestParams[0])
                    .toString();
            }

            // 添加基站附加信息
            if (cellCache != null) {
                String cellFilterInfo = WifiCellCollector.MiscHelper.INSTANCE.getCellExtraParams(cellCache);
                if (cellFilterInfo != null) {
                    // Cell extra parameters are put in front of the request, after the
                    // connected-Wi-Fi and diagnostic parts are built.
                    fullRequest = WifiCellCollector.MiscHelper.INSTANCE.getCellExtraParams(cellCache) + fullRequest;
                }
            }

            // 添加 URL 参数
            String urlParams = ExtraParamsProvider.INSTANCE.getParams(true);
            if (urlParams != null) {
                fullRequest = AdViewHelper.concatStrings(fullRequest, urlParams);
            }
        } else {
            // 使用已生成的请求数据
            fullRequest = AdViewHelper.newBuilderFrom(requestData)
                .append(AppConfig.getPermissionParams(f.OooO0oo))
                .toString();
        }

        // 添加认证 token
        String token = AuthManager.getInstance().token;
        if (token != null) {
            fullRequest += "&ak=" + token + "&aks=lbs_locsdk";
        }

        // GPS 数据处理
        if (gnssAssistEnabled) {
            String gpsData = null;

            if (gpsLocation != null) {
                float accuracy = -1.0f;
                if (gpsLocation.hasAccuracy()) {
                    accuracy = gpsLocation.getAccuracy();
                }
                int accuracyInt = (int) accuracy;

                // Speed is converted from m/s to km/h, and the fix time from ms to seconds.
                // Missing accuracy is sent as -1. Example: 10 m/s gives s=36.0. The fixed locale
                // keeps '.' as the decimal separator.
                gpsData = String.format(Locale.CHINA,
                    "&ll=%.5f|%.5f&s=%.1f&d=%.1f&ll_n=%d&ll_t=%d&ll_r=%d",
                    gpsLocation.getLongitude(),
                    gpsLocation.getLatitude(),
                    (float) (gpsLocation.getSpeed() * 3.6),
                    gpsLocation.getBearing(),
                    0,
                    gpsLocation.getTime() / 1000,
                    accuracyInt);
            }

            if (gpsData != null) {
                fullRequest = AdViewHelper.concatThree(fullRequest, gpsData, "&per_c=1");
            }

            // Stored even when null, so the next call's 100 m comparison uses the fix that this
            // request was based on.
            lastSystemLocation = gpsLocation;
        }

        // 添加额外参数
        if (extraParams != null) {
            fullRequest = AdViewHelper.newBuilderFrom(fullRequest).append(extraParams).toString();
            extraParams = null;
        }

        // 添加历史记录和 CN 标志
        String finalRequest = AdViewHelper.concatTwoStringsBuilder(
            AdViewHelper.newBuilderFrom(fullRequest).append(LocationHistory.Holder.INSTANCE.buildCurrentParams()).toString(),
            "&cnloc=").append(DnsFactory.InstanceHolder.INSTANCE.cnLocEnabled ? 1 : 0).toString();

        // 计算 WiFi 最小年龄
        long wifiMinAge = 0;
        if (wifiCache != null && wifiCache.results != null && wifiCache.results.size() != 0) {
            long minAge = 2147483647L;
            long currentTime = 0;
            try {
                // Boot-time clock in microseconds. Any error leaves 0, which skips the age
                // calculation.
                currentTime = SystemClock.elapsedRealtimeNanos() / 1000;
            } catch (Error e) {
            } catch (Exception e) {
            }

            if (currentTime > 0) {
                int wifiCount = wifiCache.results.size();
                // At most the first 16 entries are checked, and entries that are null or have
                // level 0 are skipped.
                if (wifiCount > 16) {
                    wifiCount = 16;
                }

                for (int i = 0; i < wifiCount; i++) {
                    if (wifiCache.results.get(i) != null &&
                        wifiCache.results.get(i).level != 0) {
                        long age = 0;
                        try {
                            // Dividing the microsecond difference by 1,000,000 gives seconds.
                            // Example: 5,000,000,000 minus 4,988,000,000 gives 12.
                            age = (currentTime - wifiCache.results.get(i).timestamp) / 1000000L;
                        } catch (Exception e) {
                        } catch (Error e) {
                        }

                        if (age < minAge) {
                            minAge = age;
                        }
                    }
                }

                // If no entry qualified, minAge is still 2147483647, and that value is sent as
                // timeOffset.
                if (minAge >= 0) {
                    wifiMinAge = minAge;
                }
            }
        }

        // 处理 cl_list 参数截断
        if (finalRequest.length() > AppConfig.maxRequestLength) {
            // Over the length limit, the cl_list value is replaced by "null", for example
            // "a=1&cl_list=xyz&b=2" becomes "a=1&cl_list=null&b=2". Nothing changes unless the
            // marker appears exactly once with text after it.
            String[] parts = finalRequest.split("&cl_list=");
            if (parts.length == 2) {
                String[] remaining = parts[1].split("&", 2);
                if (remaining.length == 2) {
                    finalRequest = parts[0] + "&cl_list=null&" + remaining[1];
                } else {
                    finalRequest = AdViewHelper.appendTwoStrings(new StringBuilder(), parts[0], "&cl_list=null");
                }
            }
        }

        // 执行网络请求
        LocationRequest request = pendingResult;
        request.locParams = finalRequest;
        request.lastRequestTime = System.currentTimeMillis();
        request.timeOffset = wifiMinAge;

        // 获取执行器并提交请求
        ExecutorHolder executorHolder = ExecutorHolder.InstanceHolder.INSTANCE;
        ExecutorService executor;
        // The executor reference is read under the holder's lock; if it is null, the overload
        // without an executor is used.
        synchronized (executorHolder) {
            executor = executorHolder.mainExecutor;
        }

        String urlKey = LocUtils.serverUrl;
        if (executor != null) {
            request.sendRequest(executor, urlKey);
        } else {
            request.sendRequest(urlKey);
        }

        // 更新缓存状态
        lastCell = cellCache;
        lastCellKeys = requestKeys;
        lastWifiScan = wifiCache;

        // 首次请求时登记回复用的 Messenger
        if (firstRequest) {
            // Cleared even when registration does not happen, so the reply Messenger is only taken
            // from the first request's message.
            firstRequest = false;
            if (WifiCellCollector.MiscHelper.INSTANCE.isWifiConnected() && message != null) {
                LocationDispatcher messenger = LocationDispatcher.Holder.INSTANCE;
                Messenger replyTo = message.replyTo;
                if (replyTo != null) {
                    messenger.registerClient(replyTo);
                }
            }
        }

        // 处理状态重置
        int state = requestState;
        if (state > 0) {
            if (state == 2) {
                WifiCellCollector.MiscHelper.INSTANCE.requestWifiScan();
            }
            // A follow-up state is acted on only once per send, then reset.
            requestState = 0;
        }
    }

    /**
     * 选择定位模式
     * @param message 消息
     */
    public final void chooseLocateMode(Message message) {
        boolean needsImmediateScan = false;
        // Reset on every call, so only the first-request path below leaves a follow-up state
        // pending.
        requestState = 0;

        if (firstRequest) {
            requestState = 1;
            SystemClock.uptimeMillis();

            // WiFi 可用且已有足够新的扫描结果
            WifiCellCollector collector = WifiCellCollector.MiscHelper.INSTANCE;
            long maxAge = AppConfig.wifiScanMaxAge;
            try {
                if ((collector.wifiManager.isWifiEnabled() || collector.wifiManager.isScanAlwaysAvailable())
                        && !collector.isWifiConnected()) {
                    WifiScanSnapshot snapshot = collector.getLatestScanResults();
                    // On the first request, a fresh scan while Wi-Fi is on but not connected
                    // routes through handleLocateRequest, which may delay for a new scan.
                    // Otherwise performLocate runs at once.
                    if (snapshot != null && collector.isScanFresh(snapshot, maxAge)) {
                        needsImmediateScan = true;
                    }
                }
            } catch (NoSuchMethodError | Exception e) {
            }

            if (needsImmediateScan) {
                handleLocateRequest(message);
            } else {
                performLocate(message);
            }
        } else {
            // After the first request, each call goes through the scan check and may be deferred
            // by 3500 ms.
            handleLocateRequest(message);
            SystemClock.uptimeMillis();
        }
    }

    /**
     * 构建请求参数
     * @return 包含两个元素的数组：[0]参数字符串, [1]状态信息
     */
    public final String[] buildRequestParams() {
        StringBuffer paramsBuffer = new StringBuffer();
        // Element 1 starts as the generic reason and is overwritten by each later failing check,
        // so it keeps the last matching reason: loc mode, then permission, then airplane.
        String[] resultArray = new String[]{"", "Location failed beacuse we can not get any loc information!"};

        // 检查飞行模式
        paramsBuffer.append("&apl=");
        int airplaneMode = AppConfig.getAirplaneMode(f.OooO0oo);
        if (airplaneMode == 1) {
            resultArray[1] = "Location failed beacuse we can not get any loc information in airplane mode, you can turn it off and try again!!";
        }
        // Airplane state 1 also becomes the first error report below.
        paramsBuffer.append(airplaneMode);

        // 检查定位权限
        String permissionParams = AppConfig.getPermissionParams(f.OooO0oo);
        // "per=0|0|" is the marker this code treats as having no location permission.
        if (permissionParams.contains("per=0|0|")) {
            resultArray[1] = "Location failed beacuse we can not get any loc information without any location permission!";
        }
        paramsBuffer.append(permissionParams);

        // 检查位置模式
        paramsBuffer.append("&loc=");
        boolean locationModeOff = false;
        int locationMode = AppConfig.getLocationMode(f.OooO0oo);
        if (locationMode == 0) {
            locationModeOff = true;
            resultArray[1] = "Location failed beacuse we can not get any loc information with the phone loc mode is off, you can turn it on and try again!";
        }
        paramsBuffer.append(locationMode);

        // 再次追加定位模式
        paramsBuffer.append("&lmd=");
        int lmdVersion = AppConfig.getLocationMode(f.OooO0oo);
        // The key "&lmd=" is always appended; a negative mode leaves its value empty.
        if (lmdVersion >= 0) {
            paramsBuffer.append(lmdVersion);
        }

        // 检查 SIM 状态
        WifiCellCollector collector = WifiCellCollector.MiscHelper.INSTANCE;
        int simState = -1;
        try {
            if (collector.telephonyManager != null) {
                // -1 is kept when there is no telephony manager or the query throws.
                simState = collector.telephonyManager.getSimState();
            }
        } catch (Exception e) {
        }
        String simParam = AdViewHelper.joinStringInt("&sim=", simState);

        // 检查 WiFi 参数
        WifiCellCollector collectorForWifi = WifiCellCollector.MiscHelper.INSTANCE;
        String wifiParams = collectorForWifi.getWifiOnParam();

        paramsBuffer.append(wifiParams);
        paramsBuffer.append(simParam);

        // 追加设备参数
        String imeiParams = AppConfig.getExtraDeviceParams(f.OooO0oo);
        paramsBuffer.append(imeiParams);

        // 设置错误信息
        if (airplaneMode == 1) {
            ErrorReporter.getInstance().report(62, 7, "Location failed beacuse we can not get any loc information in airplane mode, you can turn it off and try again!!");
        } else if (permissionParams.contains("per=0|0|")) {
            ErrorReporter.getInstance().report(62, 4, "Location failed beacuse we can not get any loc information without any location permission!");
        } else if (locationModeOff) {
            ErrorReporter.getInstance().report(62, 5, "Location failed beacuse we can not get any loc information with the phone loc mode is off, you can turn it on and try again!");
        } else if (simParam != null && simParam.equals("&sim=1") && !wifiParams.equals("&wifio=1")) {
            ErrorReporter.getInstance().report(62, 6, "Location failed beacuse we can not get any loc information , you can insert a sim card or open wifi and try again!");
        } else if (!AppConfig.isGnssAssistEnabled()) {
            ErrorReporter.getInstance().report(62, 9, "Location failed beacuse we can not get any loc information!");
        }

        resultArray[0] = paramsBuffer.toString();
        return resultArray;
    }

    /**
     * 重置定位状态
     */
    public final void resetLocateState() {
        // Ends a cycle answered from cache, letting the next performLocate pass the in-flight
        // guard and clearing a pending far-move trigger.
        requesting = false;
        waitingForFix = false;
        firstScan = false;
        movedFar = false;

        // 有定位结果时向 LocUploadManager 的处理器发送消息 7
        if (lastLocation != null && WifiCellCollector.MiscHelper.INSTANCE.isWifiConnected()) {
            LocUploadManager uploadManager = LocUploadManager.getInstance();
            if (uploadManager.started) {
                try {
                    if (uploadManager.uploadHandler != null) {
                        Message msg = uploadManager.uploadHandler.obtainMessage(7);
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (firstLaunch) {
            firstLaunch = false;
        }
    }

    public class IdleTask implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * 重试任务
     */
    public class RetryTask implements Runnable {
        @Override
        public void run() {
            // Clears the scheduled flag first, so a later handleLocateRequest posts a new retry
            // instead of removing this finished one.
            if (retryScheduled) {
                retryScheduled = false;
            }

            // Runs the deferred locate only once per scheduled retry, with no message, so no reply
            // Messenger can be registered from this path.
            if (retryPending) {
                retryPending = false;
                performLocate(null);
            }
        }
    }
}
