package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder stub that is its own interface: asBinder returns this. */
public class BaseStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        // The stub is itself the binder, so local callers get this object back.
        return this;
    }
}
