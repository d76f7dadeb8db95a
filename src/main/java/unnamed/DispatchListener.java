package unnamed;

/** Hears each request a RequestDispatcher dispatches, once its delay has passed. */
public interface DispatchListener {
    void onDispatch(DispatchRequest request);
}
