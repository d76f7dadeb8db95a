package unnamed;

/** A decryption session: state 1 means it failed, 4 that it is open with its keys. */
public interface DecryptionSession {
    /**
     * 1 means failed and 4 open with keys; other values have no meaning here.
     */
    int getState();

    /** The error of a failed session, else null. */
    DecryptionSessionException getError();

    /** Whether samples that aren't encrypted may be played before the keys arrive. */
    boolean playClearSamplesWithoutKeys();
}
