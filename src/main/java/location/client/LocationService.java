/*
 * Mirrors four Android Service lifecycle callbacks, start, task removal, destroy and bind, for an
 * implementing object.
 */
package location.client;

import android.content.Intent;
import android.os.IBinder;

public interface LocationService {

	int onStartCommand(Intent intent, int flags, int startId);

	void onTaskRemoved(Intent rootIntent);

	void onDestroy();

	IBinder onBind(Intent intent);
}
