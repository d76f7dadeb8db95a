package unnamed;

/** Hands a frame time on to what runs on each frame; -2 stands for the ticks stopping. */
public interface TickTimer {
    /**
     * A real frame time must never be -2, which means stop.
     */
    void dispatch(long frameTimeMillis);
}
