package unnamed;

import java.util.ArrayList;

/** Collects what a change remembers; side effects run in the order they were added. */
public class RememberTracker {
    public final ArrayList<Object> sideEffects = new ArrayList<>();
}
