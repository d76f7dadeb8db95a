package unnamed;

/**
 * A start policy of a shared flow: turns the flow of the subscriber count into the flow of the
 * start/stop commands.
 */
public interface ResourceFactory {
    /**
     * Takes the subscriber-count flow and returns the command flow built from it.
     */
    ContinuationContext createDecoder(DecodeOptions subscriptionCount);
}
