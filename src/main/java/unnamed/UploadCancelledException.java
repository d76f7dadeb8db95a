package unnamed;

import java.io.IOException;

/** The upload work was stopped before it finished; the job stays pending. */
public final class UploadCancelledException extends IOException {
    public UploadCancelledException() {
        // Fixed message and no cause.
        super("Upload stopped");
    }
}
