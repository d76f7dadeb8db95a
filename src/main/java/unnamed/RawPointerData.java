package unnamed;

import java.util.ArrayList;

/** One pointer of an input event; positions are packed (x, y) floats. */
public final class RawPointerData {
    public final long id;
    public final long uptime;
    /**
     * Positions and scroll delta each pack two floats into one long; compare them unpacked, not as
     * numbers.
     */
    public final long positionOnScreen;
    public final long position;
    public final boolean down;
    public final float pressure;
    public final int type;
    /**
     * Samples of this pointer held with the event, as a raw list.
     */
    public final ArrayList historical;
    public final long scrollDelta;
    public final long originalPosition;

    public RawPointerData(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure,
            int type, ArrayList historical, long scrollDelta, long originalPosition) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalPosition = originalPosition;
    }
}
