package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards launch to a delegate that is set later.
 */
public final class ActivityLauncher extends LauncherHandle {
    public final AtomicReference delegateRef;

    public ActivityLauncher(AtomicReference atomicReference) {
        this.delegateRef = atomicReference;
    }

    @Override
    public final void launch(Object input) {
        LauncherHandle delegate = (LauncherHandle) this.delegateRef.get();
        if (delegate != null) {
            delegate.launch(input);
            return;
        }
        // Launching before the delegate is set always fails.
        throw new IllegalStateException("Operation cannot be started before fragment is in created state");
    }
}
