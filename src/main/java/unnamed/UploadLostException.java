package unnamed;

import java.io.IOException;

/** The server no longer knows the upload session; a fresh session has to start from byte 0. */
public final class UploadLostException extends IOException {
    /**
     * An IOException, so IOException handlers catch it too.
     */
    public UploadLostException(String message) {
        super(message);
    }
}
