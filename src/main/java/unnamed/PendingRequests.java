package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Requests still in flight, by key, so that a second caller joins the first; finished ones are removed. */
public final class PendingRequests {
    /**
     * Plain HashMap, not synchronized: callers must confine or guard access.
     */
    public final Map entries = new HashMap();
}
