/*
 * An interface that adds no methods to ExecutorService and serves only as a separate type for
 * executors.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface ManagedExecutorService extends ExecutorService {
}
