package unnamed;

/** An image a DrawContext draws. */
public interface DrawImage {
}
