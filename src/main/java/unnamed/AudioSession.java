package unnamed;

/**
 * Audio output that becomes active once the audio manager is known.
 */
public interface AudioSession {
    /**
     * Call only once the audio manager is known, not before.
     */
    void activate();
}
