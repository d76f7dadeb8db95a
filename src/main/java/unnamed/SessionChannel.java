package unnamed;

import kotlin.coroutines.Continuation;

/** Takes the sessions to close; send suspends while the channel is full. */
public interface SessionChannel {
    /**
     * Returns the suspend marker when it must wait, and resumes continuation once the value is
     * taken.
     */
    Object send(Object value, Continuation continuation);
}
