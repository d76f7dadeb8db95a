package unnamed;

/** Takes attachments handed to it. */
public interface Subscriber {
    /**
     * Receives each attachment handed to it.
     */
    void attach(Attachment attachment);
}
