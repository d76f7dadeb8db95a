package unnamed;

/** How shapes and text are drawn: filled, or stroked. */
public abstract class DrawStyle {
}
