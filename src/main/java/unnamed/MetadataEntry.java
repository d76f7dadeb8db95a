package unnamed;

/** One entry of a media item's metadata; it may copy what it knows into a builder. */
public interface MetadataEntry {
    /**
     * Does nothing by default, so entries with nothing to add need not override it.
     */
    default void populateMetadata(MetadataBuilder targetBuilder) {
    }
}
