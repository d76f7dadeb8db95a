/*
 * Sends a binder transaction with FLAG_ONEWAY and no reply parcel, so transact returns without
 * waiting for the remote side.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a remote service without waiting for an answer (one-way). */
public class FlagServiceProxy extends ResultServiceProxy {
    public FlagServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    public void transactOneWay(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so callers must not touch data
            // afterwards.
            data.recycle();
        }
    }
}
