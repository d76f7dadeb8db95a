package unnamed;

import com.eltatro.models.Message;

import java.util.List;

/**
 * A row of the chat list: a date header (header set, no messages), or one message, or several
 * attachments sent together (an album or a list of documents).
 */
public final class ChatRow {
    public final String header;
    public final List<Message> messages;
    /** The row's first (or only) message; null for a header. */
    public final Message message;

    public ChatRow(String header, List<Message> messages) {
        this.header = header;
        this.messages = messages;
        // Null or empty messages make a header row. Otherwise the first message stands for the
        // row, for example an album's first photo.
        this.message = messages != null && !messages.isEmpty() ? messages.get(0) : null;
    }
}
