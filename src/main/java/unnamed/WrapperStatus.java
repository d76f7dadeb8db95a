package unnamed;

/** The status a wrapper passes through. */
public interface WrapperStatus {
}
