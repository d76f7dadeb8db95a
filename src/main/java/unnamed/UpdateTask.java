package unnamed;

import android.util.Pair;

import java.util.List;

/**
 * A pending profile update: the display name and email to send (fields.first and fields.second)
 * and the service that submits them with the collected entries.
 */
public final class UpdateTask {
    /**
     * A raw Pair: first is the display name and second is the email.
     */
    public final Pair fields;
    public final Service service;

    public UpdateTask(Pair fields, Service service) {
        this.fields = fields;
        this.service = service;
    }

    /** Sends one update and reports its outcome to the callback. */
    public interface Service {
        /**
         * The outcome arrives only through callback, not as a return value. entries are the
         * collected items.
         */
        void submit(List entries, String displayName, String email, UpdateCallback callback);
    }
}
