package unnamed;

import java.io.IOException;

/** A load's last error and how many times it failed; fallbackIndex is its own retry count. */
public final class ErrorState {
    /**
     * Fields start at null and 0 until a failure is recorded.
     */
    public IOException error;
    public int errorIndex;
    public int fallbackIndex;
}
