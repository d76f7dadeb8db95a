package unnamed;

/** Handles a result, as held by ResultHandlerHolder. */
public interface Transformer {
}
