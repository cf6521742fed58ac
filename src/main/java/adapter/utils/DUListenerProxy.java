/*
 * Client side of DUListener: reportId writes the listener descriptor and the string, sends them as
 * transaction 1 over the remote binder, and rethrows any exception that the other side wrote into
 * the reply.
 */
package adapter.utils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 监听代理
 */
public class DUListenerProxy implements DUListener {

    public IBinder remote;

    public DUListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void reportId(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.shuzilm.core.DUListener");
            _data.writeString(str);
            // Flags 0 make the call synchronous, so the reply is filled before it is read.
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
