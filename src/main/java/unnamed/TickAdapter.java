/*
 * Forwards frame ticks from a TickSource to its timer: onTick passes the frame time to dispatch,
 * and onStop dispatches -2 in place of a time. The timer is read from owner on each call.
 */
package unnamed;

public final class TickAdapter implements TickListener {
    public final TickSource owner;

    public TickAdapter(TickSource tickSource) {
        this.owner = tickSource;
    }

    @Override
    public final void onTick(long frameTimeMillis) {
        TickTimer tickTimer = this.owner.timer;
        tickTimer.getClass();
        tickTimer.dispatch(frameTimeMillis);
    }

    @Override
    public final void onStop() {
        TickTimer tickTimer = this.owner.timer;
        tickTimer.getClass();
        tickTimer.dispatch(-2L);
    }
}
