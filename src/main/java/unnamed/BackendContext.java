package unnamed;

import com.google.android.datatransport.Priority;

/** Where an event goes: the transport backend, its extras and the delivery priority. */
public final class BackendContext {
    public final String backendName;
    /**
     * The array is kept as passed, not copied; later changes to it show here.
     */
    public final byte[] extras;
    public final Priority priority;

    public BackendContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
