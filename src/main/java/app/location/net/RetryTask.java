/*
 * Polls network availability. Once the check passes it calls owner.onNetworkReady; otherwise it
 * posts a fresh RetryTask on owner.handler three seconds later. If handler is null, polling stops
 * without notice.
 */
package app.location.net;

import app.location.config.AppConfig;

import com.baidu.location.f;

public class RetryTask implements Runnable {
        public final LocationWorker owner;

        public RetryTask(LocationWorker owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (AppConfig.isNetworkAvailable(f.OooO0oo)) {
                owner.onNetworkReady();
            } else if (owner.handler != null) {
                // retry in 3 seconds
                owner.handler.postDelayed(new RetryTask(owner), 3000);
            }
        }
    }
