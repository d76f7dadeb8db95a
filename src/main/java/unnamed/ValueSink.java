package unnamed;

/** Gives the value held for a media source. */
public interface ValueSink {
    /**
     * What an unknown source gives is up to the implementation.
     */
    Object resolve(MediaSource source);
}
