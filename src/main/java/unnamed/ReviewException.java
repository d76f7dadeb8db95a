package unnamed;

import com.google.android.gms.common.api.Status;

/** An in-app review request that failed, with its status. */
public final class ReviewException extends StatusException {
    /**
     * The status is handed on unchanged to StatusException.
     */
    public ReviewException(Status status) {
        super(status);
    }
}
