package unnamed;

import com.eltatro.models.Message;

/** Takes a message with its code and the id of the request it answers. */
public interface Consumer {
    /**
     * The id ties the message to its request, so answers to different requests can be told apart.
     */
    void accept(int code, Message message, int id);
}
