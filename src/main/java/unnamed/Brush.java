package unnamed;

/** What text or a shape is painted with: a solid colour or a shader. */
public abstract class Brush {
}
