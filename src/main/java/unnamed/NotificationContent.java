package unnamed;

/**
 * What a system notification shows for one stored Notification: body is the heading, title the
 * text (its first line is the collapsed text, all of it the expanded text), kind the category
 * (0 general, 1 order status, 2 chat and support, 3 shop, 4 offers).
 */
public final class NotificationContent {
    public final int kind;
    /**
     * buildContent puts the message text here and the heading in body.
     */
    public final Object title;
    public final Object body;

    public NotificationContent(int kind, Object title, Object body) {
        this.kind = kind;
        this.title = title;
        this.body = body;
    }
}
