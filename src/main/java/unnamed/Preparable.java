package unnamed;

/** Something that can get ready ahead of being drawn (e.g. upload a bitmap). */
public interface Preparable {
    /**
     * Called ahead of the draw, so costly setup stays out of the draw itself.
     */
    void prepareForDraw();
}
