package unnamed;

/** A DRM session: b releases one reference to it. */
public interface fF {
    /**
     * Releases one reference only, so a session acquired twice needs two calls.
     */
    void b(iF eventDispatcher);
}
