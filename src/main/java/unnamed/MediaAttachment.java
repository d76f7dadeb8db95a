package unnamed;

/** What a media-attachment builder (MediaAttachCallback) held: its items and the selected one. */
public final class MediaAttachment {
    public final ItemList items;
    public final Object selected;
    public final long position;

    public MediaAttachment(MediaAttachCallback builder) {
        // A payload that is not an ItemList, including null, gives an empty list, never null.
        this.items = builder.payload instanceof ItemList ? ItemList.copyOf((ItemList) builder.payload) : new ItemList();
        this.selected = builder.target;
        this.position = builder.userId;
    }
}
