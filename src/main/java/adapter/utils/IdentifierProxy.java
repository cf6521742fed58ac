/*
 * Minimal binder client for a remote service whose descriptor and transaction code the caller
 * supplies. getId sends a request that carries only the interface token, then reads one string
 * from the reply.
 */
package adapter.utils;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * 代理服务
 */
public final class IdentifierProxy implements IInterface {

    public String descriptor;
    public int transactionCode;
    public IBinder remote;

    public IdentifierProxy(DeviceInfoHelper helper, IBinder remote, String descriptor, int transactionCode) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.transactionCode = transactionCode;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getId() {
        // Obtain a data Parcel to be sent to the remote process
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String id = null;
        try {
            // A null descriptor or a negative code returns null without a call; the finally block
            // still recycles both parcels.
            if (descriptor == null || transactionCode < 0) {
                return null;
            }
            data.writeInterfaceToken(descriptor);
            // Any failure in the call, or a remote exception read from the reply, leaves id null,
            // so callers get null rather than an exception.
            remote.transact(transactionCode, data, reply, 0);
            reply.readException();
            id = reply.readString();
        } catch (Throwable e) {
            // suppress
        } finally {
            reply.recycle();
            data.recycle();
        }
        return id;
    }
}
