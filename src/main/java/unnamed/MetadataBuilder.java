package unnamed;

/** Collects a media item's metadata from its entries. */
public final class MetadataBuilder {
    /**
     * Null until set; entries fill it in through populateMetadata.
     */
    public String title;
}
