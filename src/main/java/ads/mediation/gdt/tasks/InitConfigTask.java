/*
 * Runnable that holds a mediation init config and hands it to the GDT SDK adapter's initConfig
 * only when it is run.
 */
package ads.mediation.gdt.tasks;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

public class InitConfigTask implements Runnable {

    public final GdtSdkAdapter adapter;
    public final MediationInitConfig config;

    public InitConfigTask(GdtSdkAdapter adapter, MediationInitConfig config) {
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public void run() {
        adapter.initConfig(config);
    }
}
