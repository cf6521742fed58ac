/*
 * Binder interface with one call that delivers an id string to a listener, possibly in another
 * process.
 */
package adapter.utils;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 监听接口实现
 */
public interface DUListener extends IInterface {

  public void reportId(String id) throws RemoteException;
}
