package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stored preferences; frozen ones can no longer be changed. */
public final class Va0 {
    /**
     * LinkedHashMap keeps keys in insertion order.
     */
    public final Map<String, Object> a = new LinkedHashMap<>();
    /**
     * Fixed at construction.
     */
    public final boolean b;

    public Va0(boolean frozen) {
        this.b = frozen;
    }
}
