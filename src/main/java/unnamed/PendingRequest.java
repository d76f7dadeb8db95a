package unnamed;

/** A request waiting in a RequestList, resumed or failed through its emitter. */
public final class PendingRequest {
    /**
     * The request's only state; resuming and failing both go through it.
     */
    public final ProducerEmitter emitter;

    public PendingRequest(ProducerEmitter emitter) {
        this.emitter = emitter;
    }
}
