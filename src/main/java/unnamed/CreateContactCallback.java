package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Contact;

/**
 * Gives the created contact the server's id from a successful response, then passes on whether it
 * was created; the caller compares the ids to move local references.
 */
public final class CreateContactCallback implements MessageSink {
    public final Contact contact;
    public final MessageSink callback;

    public CreateContactCallback(Contact contact, MessageSink callback) {
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (response.isSuccessful() && response.body != null) {
            String id = ((ApiDtos.ContactDto) response.body).id;
            // A missing id leaves the contact's local id in place, so the caller's id comparison
            // sees no change.
            if (id != null) contact.setId(id);
        }
        // Always passed on, with a null call, whether or not the request succeeded.
        callback.onResponse(null, EltatroRepository.wrapResult(response));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(null, t);
    }
}
