/*
 * On its own thread, starts the engine's timer with 15 only when AppConfig reports a network type
 * above zero, then cancels it even if that start throws; other exceptions are printed.
 */
package location.client;

import app.location.client.util.AppConfig;

public class ReportThread extends Thread {

	public final LocationEngine client;

	public ReportThread(LocationEngine client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			if (client.timer != null) {
				if (AppConfig.getNetworkType(client.context) > 0) {
					try {
						client.timer.start(15);
					} catch (Exception e) {
						// 启动失败时仍继续取消
					}
				}
				client.timer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
