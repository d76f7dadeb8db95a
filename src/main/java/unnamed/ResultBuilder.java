package unnamed;

/**
 * Builds the result of an export; values not set stay unknown (-1).
 */
public final class ResultBuilder {
    /**
     * -1 marks an unknown value, and build passes it on as is.
     */
    public long durationMs = -1L;
    public long fileSizeBytes = -1L;

    public TransformOutcome build() {
        return new TransformOutcome(durationMs, fileSizeBytes);
    }
}
