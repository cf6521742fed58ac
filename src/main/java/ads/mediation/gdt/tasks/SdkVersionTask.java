/*
 * Callable that returns whatever the GDT SDK adapter's getSdkVersion reports.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class SdkVersionTask implements Callable {

    public final GdtSdkAdapter adapter;

    @Override
    public Object call() {
        return adapter.getSdkVersion();
    }

    public SdkVersionTask(GdtSdkAdapter adapter) {
        this.adapter = adapter;
    }
}
