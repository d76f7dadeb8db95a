package unnamed;

/** Base of the request types that a setup flow carries. */
public abstract class RequestBase {
}
