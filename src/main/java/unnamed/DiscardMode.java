package unnamed;

/** Where a DiscardingTrackOutput sends samples. */
public enum DiscardMode {
    PASS_THROUGH,
    DISCARD_AFTER_NEXT_SAMPLE_METADATA,
    DISCARDING
}
