package unnamed;

/** The buffer a sample is read into: its flags, time and whether it waits for decryption keys. */
public class InputBuffer {
    public int flags;
    public long timeUs;
    public boolean waitingForKeys;

    /**
     * Resets flags, time and the key wait to their defaults, so the buffer can take the next
     * sample.
     */
    public void clear() {
        flags = 0;
        timeUs = 0;
        waitingForKeys = false;
    }
}
