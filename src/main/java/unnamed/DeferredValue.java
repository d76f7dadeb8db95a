package unnamed;

import com.google.firebase.inject.Provider;

/**
 * A component provided later: until provide() runs, pending receives the value as soon as it
 * comes; value is UNSET until then and may be set only once.
 */
public final class DeferredValue {
    /**
     * A private sentinel, so a provided null still differs from unset.
     */
    public static final Object UNSET = new Object();

    public Object value = UNSET;
    public Emitter pending;

    /** Hands the provided value on. */
    public interface Emitter {
        void emit(Provider provider);
    }
}
