package unnamed;

/**
 * One row of the broadcast-contacts list. status is the stored state value, 1 based: 1 number to
 * fix, 2 duplicate of duplicateName, 3 stopped (opted out), 4 last send failed, 5 waiting,
 * 6 received (see stats); any other value is a new contact.
 */
public final class ContactItem {
    public final String id;
    public final String key;
    public final String name;
    public final String phone;
    /**
     * The 1-based state value listed above; values outside 1 to 6 mean a new contact.
     */
    public final int status;
    /**
     * Meaningful only with status 2.
     */
    public final String duplicateName;
    public final ContactStats stats;

    public ContactItem(String id, String name, String phone, int status, String duplicateName, ContactStats stats) {
        this.id = id;
        // key always equals id.
        this.key = id;
        this.name = name;
        this.phone = phone;
        this.status = status;
        this.duplicateName = duplicateName;
        this.stats = stats;
    }
}
