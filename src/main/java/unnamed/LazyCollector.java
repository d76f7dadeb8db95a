package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * A set filled from providers: before values exist the providers are kept in pending, afterwards
 * each one is resolved into values at once.
 */
public final class LazyCollector {
    /**
     * Null until values exist. While it is null, providers wait in pending.
     */
    public Set values;
    public final Set<Provider> pending;

    public LazyCollector(Set<Provider> pending) {
        this.pending = pending;
    }
}
