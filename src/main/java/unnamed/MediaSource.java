package unnamed;

/**
 * What a media component is built from: the format of the stream it handles (for a codec), or,
 * for a scrollable value, the transform applied to each change and the states that say whether
 * the last change was positive or negative.
 */
public final class MediaSource {
    public final Object format;
    public final Object transform;
    public final Object positiveFlag;
    public final Object negativeFlag;

    /**
     * For a codec only the format is set, and the scrollable-value fields stay null.
     */
    public MediaSource(Object format) {
        this(format, null, null, null);
    }

    /**
     * Used for a scrollable value: transform is applied to each change, and the flags report its
     * sign.
     */
    public MediaSource(Object format, Object transform, Object positiveFlag, Object negativeFlag) {
        this.format = format;
        this.transform = transform;
        this.positiveFlag = positiveFlag;
        this.negativeFlag = negativeFlag;
    }
}
