package unnamed;

/** Takes a Bridge's result and payload, with the id of the request they answer. */
public interface Receiver<T> {
    /**
     * id pairs each answer with its request, so answers can come in any order.
     */
    void deliver(Object message, Object payload, int id);
}
