package unnamed;

/** An operation on a remote service that needs at least the given service version. */
public interface VersionedOperation {
    void execute();

    /**
     * The lowest service version this operation can run against.
     */
    int getMinVersion();
}
