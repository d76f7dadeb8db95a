package unnamed;

/** Draws a value (for example an animation fraction) it is given. */
public interface Renderer {
    void setValue(float value);
}
