/*
 * Callable that returns the integration SDK version reported by SDKStatus, so the lookup can be
 * submitted wherever a Callable is expected.
 */
package ads.mediation.gdt.tasks;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.concurrent.Callable;

public class IntegrationVersionTask implements Callable {

    public final GdtSdkAdapter adapter;

    @Override
    public Object call() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    public IntegrationVersionTask(GdtSdkAdapter adapter) {
        this.adapter = adapter;
    }
}
