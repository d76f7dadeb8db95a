package unnamed;

import android.os.IBinder;

/** The remote service a WakeLockManager sends its requests to. */
public class RemoteService extends RemoteServiceBase {
    public RemoteService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
