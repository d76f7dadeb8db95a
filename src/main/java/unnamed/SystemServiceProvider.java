/*
 * A Supplier whose value depends on kind; only kind 21 yields a value, the stopped flag of the
 * ListenableWorker held in target.
 */
package unnamed;

import androidx.work.ListenableWorker;

import java.util.function.Supplier;

/** Kind 21: tells an upload whether its worker was stopped (Boolean), checked between chunks. */
public final class SystemServiceProvider implements Supplier {
    public final int kind;
    public final Object target;

    public SystemServiceProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 21:
                // Read on every get, so a stop that comes after construction is seen.
                return ((ListenableWorker) target).isStopped();
            default:
                // Other kinds have nothing to supply, so get throws instead of returning null.
                throw new IllegalStateException("SystemServiceProvider kind " + kind + " has no value");
        }
    }
}
