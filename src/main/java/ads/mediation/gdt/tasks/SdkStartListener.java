/*
 * Receives the GDT SDK start result and reports it to the adapter configuration as a status code,
 * 1 for success and 0 for failure, together with the start time and the finish time in
 * milliseconds.
 */
package ads.mediation.gdt.tasks;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

public class SdkStartListener implements GDTAdSdk.OnStartListener {

    public final GdtAdapterConfiguration configuration;
    public final long startTime;

    @Override
    public void onStartFailed(Exception e) {
        long initFinishTime = System.currentTimeMillis();
        configuration.notifyInitTime(0, startTime, initFinishTime);
    }

    @Override
    public void onStartSuccess() {
        long initFinishTime = System.currentTimeMillis();
        configuration.notifyInitTime(1, startTime, initFinishTime);
    }

    /**
     * startTime should come from System.currentTimeMillis() so it is on the same clock as the
     * finish time; a start of 1000 and a finish of 1250 span 250 ms.
     */
    public SdkStartListener(GdtSdkAdapter adapter, GdtAdapterConfiguration configuration, long startTime) {
        this.configuration = configuration;
        this.startTime = startTime;
    }
}
