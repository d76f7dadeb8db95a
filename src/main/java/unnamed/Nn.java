/*
 * Disposable coroutine handle that also exposes its parent Job and a Throwable-taking method c.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface Nn extends DisposableHandle {
    Job getParent();

    boolean c(Throwable cause);
}
