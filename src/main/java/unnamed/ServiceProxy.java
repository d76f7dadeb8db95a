package unnamed;

import android.os.IBinder;

/** The proxy of a bound service that takes one-way calls. */
public class ServiceProxy extends BaseProxy {
    /**
     * Passes both values straight to BaseProxy. This class adds no behavior.
     */
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
