package unnamed;

/** Receives the format read from a stream, with the decryption session that goes with it. */
public final class FormatInput {
    /**
     * The format is set together with the session that goes with it.
     */
    public FormatWrapper format;
    public DecryptionSession drmSession;
}
