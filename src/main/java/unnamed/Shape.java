package unnamed;

/** How a shape's corner is drawn: adds the corner's outline to the path builder. */
public abstract class Shape {
    /**
     * Appends to pathBuilder rather than returning a path.
     */
    public abstract void buildPath(PathBuilder pathBuilder, float interpolation, float size);
}
