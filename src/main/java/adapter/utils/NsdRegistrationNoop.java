/*
 * Registration listener for network service discovery whose four callbacks all do nothing, so
 * registration results and errors are ignored.
 */
package adapter.utils;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

/**
 * 服务发现注册监听
 */
public final class NsdRegistrationNoop implements NsdManager.RegistrationListener {
    @Override
    public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {

    }

    @Override
    public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {

    }

    @Override
    public void onServiceRegistered(NsdServiceInfo serviceInfo) {

    }

    @Override
    public void onServiceUnregistered(NsdServiceInfo serviceInfo) {

    }


}
