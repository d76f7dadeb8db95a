package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A remote service called one-way: obtain a request parcel, fill it, transact it with a call code. */
public class RemoteServiceBase extends FlagServiceProxy {
    public RemoteServiceBase(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    public Parcel obtain() {
        return obtainRequest();
    }

    public void transact(Parcel data, int code) throws RemoteException {
        transactOneWay(data, code);
    }
}
