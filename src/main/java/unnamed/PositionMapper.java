package unnamed;

/** Maps a packed position (x, y floats) from screen coordinates to local ones. */
public interface PositionMapper {
    /**
     * Both the input and the result are packed into a single long.
     */
    long screenToLocal(long positionOnScreen);
}
