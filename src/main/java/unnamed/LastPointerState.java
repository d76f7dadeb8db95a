package unnamed;

/** What is remembered of a pointer that is down: when and where (on screen) it was last seen. */
public final class LastPointerState {
    public final long uptime;
    /**
     * Position on screen packed into a single long. This class never unpacks it.
     */
    public final long positionOnScreen;
    public final boolean down;

    public LastPointerState(long uptime, long positionOnScreen, boolean down) {
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.down = down;
    }
}
