package unnamed;

/** Collects what a change remembers, as layout sees it. */
public class Options extends RememberTracker {
}
