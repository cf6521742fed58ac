package app.location.net;

import app.location.gps.common.AppConfig;
import app.location.gps.common.BaseRequest;
import app.location.gps.common.StoragePaths;
import app.location.gps.tracker.CellRecord;
import app.location.gps.tracker.GpsTracker;
import app.location.gps.tracker.WifiCellCollector;
import app.location.gps.tracker.WifiScanSnapshot;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.Jni;
import com.baidu.location.f;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 位置缓存数据的读取，保存
 */
public class LocDataManager {

    public static ArrayList<String> primaryQueue = new ArrayList<>();
    public static ArrayList<String> secondaryQueue = new ArrayList<>();
    public static ArrayList<String> tertiaryQueue = new ArrayList<>();

    public static String locationFilePath = StoragePaths.baseDir + "/yo.dat";
    public static String wifiFilePath = StoragePaths.baseDir + "/yoh.dat";
    public static String mainFilePath = StoragePaths.baseDir + "/yom.dat";
    public static String lowFilePath = StoragePaths.baseDir + "/yol.dat";
    public static String randomFilePath = StoragePaths.baseDir + "/yor.dat";

    public static File cacheFile = null;

    public static int maxReadCount = 8;
    public static int minQueueSize = 8;
    public static int maxQueueSize = 16;
    public static int bufferSize = 2048;

    public static int priorityA = 0;
    public static int priorityB = 64;
    public static int priorityC = 128;

    public static Location lastLocation = null;
    public static Location firstLocation = null;
    public static Location lastCachedLocation = null;
    public static WifiScanSnapshot lastWifiInfo = null;

    public static LocDataManager instance = null;

    public LocDataManager.CacheUploadRequest request = null;

    public class CacheUploadRequest extends BaseRequest {
        public boolean running = false;
        public int mode = 0;
        public int retryCount = 0;
        public ArrayList<String> pendingEntries = new ArrayList<>();
        public boolean serverEnabled = true;

        public CacheUploadRequest() {
            this.serverEnabled = true;
            this.running = false;
            this.mode = 0;
            this.retryCount = 0;
            this.params = new HashMap<String, Object>();
        }

        @Override
        public void prepare() {
            if (this.mode != 1) {
                this.requestUrl = AppConfig.getRequestUrl();
            }

            this.requestType = 2;
            if (this.pendingEntries != null) {
                for (int i = 0; i < this.pendingEntries.size(); ++i) {
                    if (this.mode == 1) {
                        this.params.put("cldc[" + i + "]", this.pendingEntries.get(i));
                    } else {
                        this.params.put("cltr[" + i + "]", this.pendingEntries.get(i));
                    }
                }

                String timestamp = String.format(Locale.CHINA, "%d", System.currentTimeMillis());
                this.params.put("trtm", timestamp);
                if (this.mode != 1) {
                    this.params.put("qt", "cltrg");
                }
            }

        }

        @Override
        public void handleResponse(boolean success) {
            if (success && this.response != null) {
                if (this.pendingEntries != null) {
                    this.pendingEntries.clear();
                }
                try {
                    JSONObject result = new JSONObject(this.response);
                    if (result.has("ison") && result.getInt("ison") == 0) {
                        this.serverEnabled = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (this.params != null) {
                this.params.clear();
            }

            this.running = false;
        }
    }

    public LocDataManager() {
        this.request = new LocDataManager.CacheUploadRequest();
        String path = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                String path1 = f.OooO0oo.getFilesDir() + File.separator + "/baidu/tempdata";
                File file = new File(path1);
                if (!file.exists()) {
                    file.mkdirs();
                }

                path1 = f.OooO0oo.getFilesDir().getPath() + File.separator + "/baidu/tempdata";
                path = path1;
            } catch (Exception e) {
            }

            if (path != null) {
                locationFilePath = path + "/yo2.dat";
                wifiFilePath = path + "/yoh2.dat";
                mainFilePath = path + "/yom2.dat";
                lowFilePath = path + "/yol2.dat";
                randomFilePath = path + "/yor2.dat";
            }
        }

    }

    public static void flushCache(int queueType, boolean overflow) {
        String path;
        List<String> list;
        switch (queueType) {
            case 1:
                path = wifiFilePath;
                if (overflow) {
                    return;
                }

                list = primaryQueue;
                break;
            case 2:
                path = mainFilePath;
                list = overflow ? primaryQueue : secondaryQueue;
                break;
            case 3:
                path = lowFilePath;
                list = overflow ? secondaryQueue : tertiaryQueue;
                break;
            case 4:
                path = randomFilePath;
                if (!overflow) {
                    return;
                }

                list = tertiaryQueue;
                break;
            default:
                return;
        }

        File file = new File(path);
        if (!file.exists()) {
            try {
                File file1 = new File(path);
                if (!file1.exists()) {
                    File file2 = new File(StoragePaths.baseDir);
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }

                    boolean success = file1.createNewFile();
                    if (!success) {
                        file1 = null;
                    }

                    RandomAccessFile cacheFile = new RandomAccessFile(file1, "rw");
                    cacheFile.seek(0L);
                    cacheFile.writeInt(32);
                    cacheFile.writeInt(2048);
                    cacheFile.writeInt(5120);
                    cacheFile.writeInt(0);
                    cacheFile.writeInt(0);
                    cacheFile.writeInt(0);
                    cacheFile.close();
                }
            } catch (Exception e) {
            }
        }

        try {
            RandomAccessFile cacheFile = new RandomAccessFile(file, "rw");
            cacheFile.seek(4L);
            int version = cacheFile.readInt();
            int maxEntries = cacheFile.readInt();
            int readIndex = cacheFile.readInt();
            int writeIndex = cacheFile.readInt();
            int totalWritten = cacheFile.readInt();
            boolean continueWrite = true;

            for (int size = list.size(); size > minQueueSize; --size) {
                if (overflow) {
                    ++totalWritten;
                }

                String entry;
                byte[] data;
                if (readIndex < version) {
                    cacheFile.seek((long) (readIndex * maxEntries + 128));
                    entry = list.get(0) + '\u0000';
                    data = entry.getBytes();
                    cacheFile.writeInt(data.length);
                    cacheFile.write(data, 0, data.length);
                    list.remove(0);
                    ++readIndex;
                } else if (overflow) {
                    // 文件已满时循环覆盖旧记录
                    cacheFile.seek((long) (writeIndex * maxEntries + 128));
                    entry = list.get(0) + '\u0000';
                    data = entry.getBytes();
                    cacheFile.writeInt(data.length);
                    cacheFile.write(data, 0, data.length);
                    list.remove(0);
                    ++writeIndex;
                    if (writeIndex > readIndex) {
                        writeIndex = 0;
                    }
                } else {
                    continueWrite = false;
                    break;
                }
            }

            cacheFile.seek(12L);
            cacheFile.writeInt(readIndex);
            cacheFile.writeInt(writeIndex);
            cacheFile.writeInt(totalWritten);
            cacheFile.close();
            if (!continueWrite && queueType < 4) {
                flushCache(queueType + 1, true);
            }
        } catch (Exception e) {
        }

    }

    public static void reportLocation(CellRecord cell, WifiScanSnapshot wifi, Location location, String extra, String portion) {
        if (AppConfig.collectMode == 3 && !hasNewWifiScan(location, wifi) && !isMovedSignificantly(location, false)) {
            return;
        }

        if (cell == null || cell.isUnknown()) {
            return;
        }

        if (cell.isRecent()) {
            if (!hasNewWifiScan(location, wifi)) {
                wifi = null;
            }

            extra = AppConfig.buildRequest(cell, wifi, location, extra, 1) + portion;
            if (extra != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    extra = Jni.OooO0o0(extra);
                } else {
                    String encrypted = Jni.OooO0o0(extra);
                    if (encrypted != null && encrypted.length() < 1000) {
                        extra = encrypted;
                    } else {
                        extra = Jni.OooO0OO(extra);
                    }
                }

                saveRecord(extra);
                firstLocation = location;
                lastLocation = location;
                if (wifi != null) {
                    lastWifiInfo = wifi;
                }
            }

            return;
        }

        boolean recentScan = false;
        if (wifi != null) {
            // 扫描刚刚
            if (System.currentTimeMillis() - wifi.batchId > 0 && System.currentTimeMillis() - wifi.batchId < 5000) {
                recentScan = true;
            }
            if (recentScan && hasNewWifiScan(location, wifi)) {
                if (!isLocationMoved(location) && !WifiCellCollector.InstanceHolder.INSTANCE.isCollectionEnabled()) {
                    extra = "&cfr=1" + extra;
                } else if (!isLocationMoved(location) && WifiCellCollector.InstanceHolder.INSTANCE.isCollectionEnabled()) {
                    extra = "&cfr=3" + extra;
                } else if (WifiCellCollector.InstanceHolder.INSTANCE.isCollectionEnabled()) {
                    extra = "&cfr=2" + extra;
                }

                extra = AppConfig.buildRequest(cell, wifi, location, extra, 2) + portion;
                if (extra != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        extra = Jni.OooO0o0(extra);
                    } else {
                        String encrypted = Jni.OooO0o0(extra);
                        if (encrypted != null && encrypted.length() < 1000) {
                            extra = encrypted;
                        } else {
                            extra = Jni.OooO0OO(extra);
                        }
                    }

                    saveRecord(extra);
                    lastCachedLocation = location;
                    lastLocation = location;
                    lastWifiInfo = wifi;
                }

                return;
            }
        }
        if (!isLocationMoved(location) && !WifiCellCollector.InstanceHolder.INSTANCE.isCollectionEnabled()) {
            extra = "&cfr=1" + extra;
        } else if (!isLocationMoved(location) && WifiCellCollector.InstanceHolder.INSTANCE.isCollectionEnabled()) {
            extra = "&cfr=3" + extra;
        } else if (WifiCellCollector.InstanceHolder.INSTANCE.isCollectionEnabled()) {
            extra = "&cfr=2" + extra;
        }

        if (!hasNewWifiScan(location, wifi)) {
            wifi = null;
        }

        extra = AppConfig.buildRequest(cell, wifi, location, extra, 3) + portion;
        if (extra != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                extra = Jni.OooO0o0(extra);
            } else {
                String encrypted = Jni.OooO0o0(extra);
                if (encrypted != null && encrypted.length() < 1000) {
                    extra = encrypted;
                } else {
                    extra = Jni.OooO0OO(extra);
                }
            }

            saveRecord(extra);
            lastLocation = location;
            if (wifi != null) {
                lastWifiInfo = wifi;
            }
        }

    }

    public static boolean hasNewWifiScan(Location location, WifiScanSnapshot wifi) {
        if (location == null || wifi == null || wifi.results == null || wifi.results.isEmpty()) {
            return false;
        } else {
            WifiScanSnapshot lastScan = lastWifiInfo;
            boolean sameBatch = true;
            if (wifi.results != null && lastScan != null && lastScan.results != null) {
                int compareIndex = Math.min(wifi.results.size(), lastScan.results.size());

                for (int i = 0; i < compareIndex; ++i) {
                    if (wifi.results.get(i) != null) {
                        String sidNow = wifi.results.get(i).BSSID;
                        int levelNow = wifi.results.get(i).level;
                        String sidBefore = lastScan.results.get(i).BSSID;
                        int levelBefore = lastScan.results.get(i).level;
                        if (!TextUtils.isEmpty(sidNow) && !sidNow.equals(sidBefore) || levelNow != levelBefore) {
                            sameBatch = false;
                            break;
                        }
                    }
                }
            } else {
                sameBatch = false;
            }

            if (sameBatch) {
                return false;
            } else {
                if (lastCachedLocation == null) {
                    lastCachedLocation = location;
                }

                return true;
            }
        }
    }

    /**
     * 依次从各级队列（队列为空时先从其缓存文件补充）中取出最近的一条记录，
     * 都没有时再从位置缓存文件中按不同偏移读取
     */
    public static String pollCachedRecord() {
        String recordFlush = null;
        for (int queueType = 1; queueType < 5; queueType++) {
            String result = null;
            String filePath;
            List<String> queue;
            if (queueType == 1) {
                queue = primaryQueue;
                filePath = wifiFilePath;
            } else if (queueType == 2) {
                queue = secondaryQueue;
                filePath = mainFilePath;
            } else if (queueType == 3) {
                queue = tertiaryQueue;
                filePath = lowFilePath;
            } else {
                if (queueType != 4) {
                    continue;
                }

                queue = tertiaryQueue;
                filePath = randomFilePath;
            }
            if (queue != null) {
                if (queue.size() < 1) {
                    File cache = new File(filePath);
                    if (cache.exists()) {
                        try {
                            RandomAccessFile cacheFile = new RandomAccessFile(cache, "rw");
                            cacheFile.seek(8L);
                            int maxEntries = cacheFile.readInt();
                            int readIndex = cacheFile.readInt();
                            int writeIndex = cacheFile.readInt();
                            byte[] data = new byte[Math.max(bufferSize, maxEntries)];
                            int stackLife = minQueueSize + 1;
                            while (stackLife > 0 && readIndex > 0) {
                                if (readIndex < writeIndex) {
                                    writeIndex = 0;
                                }
                                readIndex--;
                                cacheFile.seek((long) (readIndex * maxEntries + 128));
                                int entryLength = cacheFile.readInt();
                                if (entryLength > 0 && entryLength < maxEntries) {
                                    cacheFile.read(data, 0, entryLength);
                                    if (data[entryLength - 1] == 0) {
                                        queue.add(0, new String(data, 0, entryLength - 1));
                                    }
                                }

                                stackLife--;
                            }
                            cacheFile.seek(12L);
                            cacheFile.writeInt(readIndex);
                            cacheFile.writeInt(writeIndex);
                            cacheFile.close();
                        } catch (Exception e) {

                        }
                    }
                }

                synchronized (LocDataManager.class) {
                    int size = queue.size();
                    if (size > 0) {
                        size--;
                        try {
                            result = queue.get(size);
                            try {
                                queue.remove(size);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            result = null;
                        }
                    }
                }

                recordFlush = result;
            }

            if (recordFlush != null) {
                return recordFlush;
            }
        }

        String cacheA = null;

        readCacheRecords(tertiaryQueue, priorityB);
        try {
            if (tertiaryQueue.size() > 0) {
                cacheA = tertiaryQueue.get(0);
                try {
                    tertiaryQueue.remove(0);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        if (cacheA == null) {
            readCacheRecords(tertiaryQueue, priorityA);
            try {
                if (tertiaryQueue.size() > 0) {
                    cacheA = tertiaryQueue.get(0);
                    try {
                        tertiaryQueue.remove(0);
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }

            if (cacheA == null) {
                readCacheRecords(tertiaryQueue, priorityC);
                try {
                    if (tertiaryQueue.size() > 0) {
                        cacheA = tertiaryQueue.get(0);
                        try {
                            tertiaryQueue.remove(0);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        }

        return cacheA;
    }

    public synchronized static void saveRecord(String record) {
        if (!record.contains("err!")) {
            List<String> queue;
            int track = AppConfig.cacheQueueType;
            if (track == 1) {
                queue = primaryQueue;
            } else if (track == 2) {
                queue = secondaryQueue;
            } else {
                if (track != 3) {
                    return;
                }

                queue = tertiaryQueue;
            }

            if (queue != null) {
                if (queue.size() <= maxQueueSize) {
                    queue.add(record);
                }

                if (queue.size() >= maxQueueSize) {
                    flushCache(track, false);
                }

                while (queue.size() > maxQueueSize) {
                    queue.remove(0);
                }
            }

        }
    }

    public static synchronized int readCacheRecords(List<String> destination, int offset) {
        if (destination != null && offset <= 256 && offset >= 0) {
            try {
                if (cacheFile == null) {
                    cacheFile = new File(locationFilePath);
                    if (!cacheFile.exists()) {
                        cacheFile = null;
                        return -2;
                    }
                }

                RandomAccessFile cacheFile = new RandomAccessFile(LocDataManager.cacheFile, "rw");
                if (cacheFile.length() < 1L) {
                    cacheFile.close();
                    return -3;
                }

                cacheFile.seek((long) offset);
                int readIndex = cacheFile.readInt();    // 当前读的数据索引
                int count = cacheFile.readInt();        // 当前可读数据条数
                int capacity = cacheFile.readInt();     // 当前总的存储数据条总数
                int maxEntries = cacheFile.readInt();   // 每条数据最大字节数
                long base = cacheFile.readLong();    // 当前数据的基准偏移位置
                boolean valid = false;
                if (readIndex >= 0 && readIndex < capacity && count >= 0 && count <= capacity && capacity >= 0 && capacity <= 1024 && maxEntries >= 128 && maxEntries <= 1024) {
                    valid = true;
                }

                if (valid && count >= 1) {
                    byte[] data = new byte[bufferSize];
                    int remaining = maxReadCount;

                    while (remaining > 0 && count > 0) {
                        --remaining;
                        cacheFile.seek((readIndex + count - 1) % capacity * maxEntries + base);
                        int relativeSize = cacheFile.readInt();
                        if (relativeSize > 0 && relativeSize < maxEntries) {
                            cacheFile.read(data, 0, relativeSize);
                            if (data[relativeSize - 1] == 0) {
                                destination.add(new String(data, 0, relativeSize - 1));
                            }
                        }

                        --count;
                    }

                    cacheFile.seek((long) offset);
                    cacheFile.writeInt(readIndex);
                    cacheFile.writeInt(count);
                    cacheFile.writeInt(capacity);
                    cacheFile.writeInt(maxEntries);
                    cacheFile.writeLong(base);
                    cacheFile.close();
                    return maxReadCount - remaining;
                }

                cacheFile.close();
                return -4;
            } catch (Exception e) {
                e.printStackTrace();
                return -5;
            }
        } else {
            return -1;
        }
    }

    public static synchronized LocDataManager getInstance() {
        if (instance == null) {
            instance = new LocDataManager();
        }

        return instance;
    }

    // 判断与上次记录位置的位移是否超过随距离增长的阈值
    public static boolean isLocationMoved(Location location) {
        if (location == null) {
            return false;
        } else if (firstLocation != null && lastLocation != null) {
            double allDis = location.distanceTo(firstLocation);
            float linearFactor = AppConfig.moveLinearFactor;
            float squareFactor = AppConfig.moveSquareFactor;
            int baseDistance = AppConfig.moveBaseDistance;
            return location.distanceTo(lastLocation) > 0.1F * allDis + 0.0F * allDis * allDis + 30;
        } else {
            firstLocation = location;
            return true;
        }
    }

    public static boolean isMovedSignificantly(Location location, boolean optionFlag) {
        return GpsTracker.shouldUpdateLocation(lastLocation, location, optionFlag);
    }
}
