/*
 * Runs one of two remote calls through a service proxy held in the owner's target, chosen by kind,
 * and reports a minimum version for each kind.
 */
package unnamed;

import android.os.RemoteException;

public final class ServiceOperation implements VersionedOperation {
    public final int kind;
    public final ComposeCallback owner;

    @Override
    public final void execute() {
        // Kind 0 sends code 15 and any other kind sends code 5, each with a new data object from
        // obtainData. RemoteException is rethrown wrapped in SuspendException. The getClass call
        // throws NullPointerException if the owner's target is null.
        switch (kind) {
            case 0:
                WakeLockManager manager0 = (WakeLockManager) owner.target;
                manager0.getClass();
                try {
                    BaseProxy client = (ServiceProxy) manager0.state;
                    client.transact(client.obtainData(), 15);
                } catch (RemoteException e) {
                    throw new SuspendException(e);
                }
                break;
            default:
                WakeLockManager manager1 = (WakeLockManager) owner.target;
                manager1.getClass();
                try {
                    BaseProxy client = (ServiceProxy) manager1.state;
                    client.transact(client.obtainData(), 5);
                } catch (RemoteException e) {
                    throw new SuspendException(e);
                }
                break;
        }
    }

    @Override
    public final int getMinVersion() {
        // The required versions pair with the execute branches: kind 0 needs 4, every other kind
        // needs 5.
        switch (kind) {
            case 0:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * Takes the callback first and the kind second, which is the reverse of the field order.
     */
    public ServiceOperation(ComposeCallback callback, int i) {
        kind = i;
        owner = callback;
    }
}
