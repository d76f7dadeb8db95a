package unnamed;

/** Callback type that ScopedCallback narrows. */
public interface i20 {
}
