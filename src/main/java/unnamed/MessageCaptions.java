package unnamed;

import android.text.TextUtils;

import com.eltatro.models.Message;

import java.util.List;

/** Text shown with attachments sent together. */
public abstract class MessageCaptions {
    /** The first non-empty text among the messages, or null. */
    public static String fromGroup(List<Message> messages) {
        for (Message message : messages) {
            // TextUtils.isEmpty also skips null; only the first text is used and later captions
            // are dropped.
            if (!TextUtils.isEmpty(message.getText())) return message.getText();
        }
        return null;
    }
}
