package adapter.utils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 监听端根
 */
public abstract class DUListenerStub extends Binder implements DUListener {

    /**
     * A null obj gives null. Returns the local object when obj is in this process under this
     * descriptor, otherwise a proxy. The descriptor must match DUListenerProxy's token.
     */
    public static DUListener asInterface(IBinder obj) {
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
