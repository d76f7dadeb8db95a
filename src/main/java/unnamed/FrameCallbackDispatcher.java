package unnamed;

import android.view.Choreographer;

import java.util.List;

/**
 * Runs the frame callbacks queued on the owner, swapping in the spare list before
 * dispatching. As a {@link Runnable} it unregisters itself from the choreographer
 * when no frame callbacks are pending.
 */
public final class FrameCallbackDispatcher implements Choreographer.FrameCallback, Runnable {

    public final FrameCallbackScheduler owner;

    /**
     * @param owner the scheduler whose frame is being dispatched.
     */
    public FrameCallbackDispatcher(FrameCallbackScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        FrameCallbackScheduler scheduler = this.owner;
        // This object also serves as a handler Runnable. When the frame arrives first, the posted
        // run is removed so pending tasks are not dispatched twice.
        scheduler.handler.removeCallbacks(this);
        FrameCallbackScheduler.dispatchPendingTasks(scheduler);
        FrameCallbackScheduler owner = this.owner;
        List list;
        synchronized (owner.lock) {
            // No frame was requested since the last dispatch, so there are no frame callbacks to
            // run.
            if (!owner.frameScheduled) {
                return;
            }
            owner.frameScheduled = false;
            // The lists are swapped under the lock, so callbacks added while these run go into the
            // fresh list. The loop then runs without holding the lock.
            list = owner.frameCallbacks;
            owner.frameCallbacks = owner.spareFrameCallbacks;
            owner.spareFrameCallbacks = list;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((Choreographer.FrameCallback) list.get(i)).doFrame(frameTimeNanos);
        }
        // The list is emptied because it becomes the spare list on the next swap.
        list.clear();
    }

    @Override
    public final void run() {
        FrameCallbackScheduler scheduler = this.owner;
        FrameCallbackScheduler.dispatchPendingTasks(scheduler);
        FrameCallbackScheduler owner = this.owner;
        synchronized (owner.lock) {
            // The frame callback is removed only when nothing is queued; otherwise the next frame
            // still has callbacks to run.
            if (owner.frameCallbacks.isEmpty()) {
                owner.choreographer.removeFrameCallback(this);
                owner.frameScheduled = false;
            }
        }
    }
}
