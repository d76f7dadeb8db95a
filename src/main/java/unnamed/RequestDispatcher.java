package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Hands requests to a listener on its scheduler, each after its own delay. */
public class RequestDispatcher {
    public final ScheduledExecutorService scheduler;

    public RequestDispatcher(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public void dispatch(DispatchListener listener, DispatchRequest request, long delayMs) {
        scheduler.schedule(() -> listener.onDispatch(request), Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }
}
