package unnamed;

/** The request a setup flow carries to its jobs. */
public abstract class RequestData extends RequestBase {
}
