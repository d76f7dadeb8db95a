package unnamed;

/**
 * A pending location pick: which order sheet asked (target), the delivery contact the picked
 * place goes into (payload) and what runs once it is applied (onDone). The details screen keeps
 * it until the picker returns.
 */
public final class LocationPickRequest {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object onDone;

    /**
     * Constructor order differs from field order: target, payload, onDone, then kind last.
     */
    public LocationPickRequest(Object target, Object payload, Object onDone, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.onDone = onDone;
    }
}
