package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The dispatcher of the main thread. */
public final class MainDispatchers {
    /**
     * Resolved once when the class loads, then shared by all callers.
     */
    public static final MainCoroutineDispatcher main = Dispatchers.getMain();

    private MainDispatchers() {
    }
}
