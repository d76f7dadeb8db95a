package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A store of preferences: its data as a stream, and atomic updates that transform the stored
 * value in a coroutine.
 */
public interface PreferenceStore {
    /** The stream of the stored data. */
    Object getPrimary();

    /** Replaces the stored data by what transform makes of it; suspends until written. */
    Object collectFlow(Object transform, Continuation continuation);
}
