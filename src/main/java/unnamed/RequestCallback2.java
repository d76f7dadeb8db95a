package unnamed;

/**
 * A callback bound to the object that receives its result (the player's component listener, or
 * the ProductCache whose load it completes).
 */
public final class RequestCallback2 {
    public final Object owner;

    public RequestCallback2(Object owner) {
        this.owner = owner;
    }
}
