package unnamed;

/** Failures a composer raises when it runs against the wrong environment. */
public final class RuntimeChecks {
    public static void invalidEnvironment() {
        // Always throws, so callers can treat it as ending the path.
        throw new IllegalStateException("Invalid applier");
    }
}
