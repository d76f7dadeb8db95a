package unnamed;

import com.eltatro.models.Notification;

/** One row of the notifications list: a day header (section set) or a notification (item set). */
public final class NotificationEntry {
    public final String section;
    public final Notification item;

    /**
     * Both values are kept as passed; nothing here enforces that only one is set.
     */
    public NotificationEntry(String section, Notification item) {
        this.section = section;
        this.item = item;
    }
}
