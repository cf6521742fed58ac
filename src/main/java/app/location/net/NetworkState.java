package app.location.net;

import com.baidu.location.BDLocation;

/**
 * The last network result and when it came.
 */
public class NetworkState {
    public BDLocation lastResult = null;
    public long lastTime = 0;

    public static class Holder {
        public static final NetworkState INSTANCE = new NetworkState();
    }

    public synchronized void record(BDLocation result) {
        lastResult = result;
        lastTime = System.currentTimeMillis();
    }
}
