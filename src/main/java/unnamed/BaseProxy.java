/*
 * Sends one-way binder calls: obtainData starts a parcel stamped with the interface descriptor,
 * the caller writes the arguments, and transact sends it with a call code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a remote service through its binder, one way: the call returns no reply. */
public class BaseProxy {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public void transact(Parcel data, int code) throws RemoteException {
        try {
            // FLAG_ONEWAY returns without waiting, so no reply parcel is passed.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so callers must not touch it
            // afterwards.
            data.recycle();
        }
    }
}
