package unnamed;

/** Tells whether it still holds live content. */
public interface ContentHolder {
    /**
     * Checked before using the content, which may no longer be there.
     */
    boolean hasContent();
}
