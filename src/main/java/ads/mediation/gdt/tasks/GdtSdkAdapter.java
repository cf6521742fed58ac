package ads.mediation.gdt.tasks;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

/** Starts the GDT SDK for the adapter's configuration and reports how long the start took. */
public class GdtSdkAdapter {
    public final GdtAdapterConfiguration configuration;

    public GdtSdkAdapter(GdtAdapterConfiguration configuration) {
        this.configuration = configuration;
    }

    public void initConfig(MediationInitConfig config) {
        GDTAdSdk.initWithoutStart(config.context, config.getAppId());
        GDTAdSdk.start(new SdkStartListener(this, configuration, System.currentTimeMillis()));
    }

    public String getSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }
}
