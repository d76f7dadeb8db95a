package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** A call that ended with a failed status. */
public class StatusException extends ApiException {
    /**
     * The failed Status is handed to ApiException, which exposes it to callers.
     */
    public StatusException(Status status) {
        super(status);
    }
}
