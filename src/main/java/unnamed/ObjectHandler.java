package unnamed;

/** Hands one event to a listener (an analytics event given to each registered listener). */
public interface ObjectHandler {
    void bind(Object listener);
}
