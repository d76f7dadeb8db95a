package unnamed;

import java.io.IOException;

/** The error a decryption session failed with. */
public class DecryptionSessionException extends IOException {
    /**
     * The message becomes the cause's toString, or null for a null cause.
     */
    public DecryptionSessionException(Throwable cause) {
        super(cause);
    }
}
