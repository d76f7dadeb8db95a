package unnamed;

/**
 * Set as a conversation-list adapter's header: it names the fragment that shows the list, which
 * the row menu (MenuItemClickHandler kind 1) uses for its confirm dialog and the delete.
 */
public final class AdapterCallback {
    /**
     * Final, so the adapter keeps the same fragment for its whole life.
     */
    public final ConversationsFragment repository;

    public AdapterCallback(ConversationsFragment repository) {
        this.repository = repository;
    }
}
