/*
 * Forwards activity-result launches to a launcher held in a shared AtomicReference, so callers can
 * keep this object before the real launcher exists. launch and getContract read the reference and
 * throw IllegalStateException while it is empty. unregister clears the reference and unregisters
 * whatever it held.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import java.util.concurrent.atomic.AtomicReference;

public final class ActivityLauncher extends ActivityResultLauncher {
    public final AtomicReference delegateRef;

    public ActivityLauncher(AtomicReference atomicReference) {
        this.delegateRef = atomicReference;
    }

    @Override
    public final void launch(Object input, ActivityOptionsCompat options) {
        ActivityResultLauncher delegate = (ActivityResultLauncher) this.delegateRef.get();
        if (delegate != null) {
            delegate.launch(input, options);
            return;
        }
        throw new IllegalStateException("Operation cannot be started before fragment is in created state");
    }

    @Override
    public final void unregister() {
        // getAndSet(null) hands the delegate to exactly one caller, so it is unregistered at most
        // once and a repeat call does nothing.
        ActivityResultLauncher delegate = (ActivityResultLauncher) this.delegateRef.getAndSet(null);
        if (delegate != null) {
            delegate.unregister();
        }
    }

    @Override
    public final ActivityResultContract getContract() {
        ActivityResultLauncher delegate = (ActivityResultLauncher) this.delegateRef.get();
        if (delegate == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        return delegate.getContract();
    }
}
