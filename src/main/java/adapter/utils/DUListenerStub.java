/*
 * Receiving side of DUListener: subclasses implement reportId, and onTransact turns transaction 1
 * into that call. asInterface returns the local object when the binder lives in this process;
 * otherwise it wraps the binder in DUListenerProxy.
 */
package adapter.utils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 监听端根
 */
public abstract class DUListenerStub extends Binder implements DUListener {

    public DUListenerStub() {
        // Registering the descriptor lets queryLocalInterface on this binder return this object,
        // so local callers skip the proxy.
        attachInterface(this, "cn.shuzilm.core.DUListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Code 1 is reportId, as DUListenerProxy sends it.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface("cn.shuzilm.core.DUListener");
            reportId(data.readString());
            reply.writeNoException();
            return true;
        }
        // Other codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    public static DUListener asInterface(IBinder obj) {
        // A null binder gives null, not a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("cn.shuzilm.core.DUListener");
        if (iin != null && (iin instanceof DUListener)) {
            return (DUListener) iin;
        }
        return new DUListenerProxy(obj);
    }
}
