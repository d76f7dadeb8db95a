package unnamed;

/** The callback a HandlerHolder's handler serves. */
public interface HandlerCallback {
}
