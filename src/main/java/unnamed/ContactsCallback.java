/*
 * Wraps another MessageSink. A successful response with a body is rebuilt as a list of Contacts
 * and passed on as a new success. Unsuccessful responses and responses with no body go through
 * unchanged.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Contact;

import java.util.ArrayList;
import java.util.List;

/** Turns the server's broadcast contacts of one user into Contacts for the wrapped callback. */
public final class ContactsCallback implements MessageSink {
    public final String userId;
    public final MessageSink callback;

    public ContactsCallback(String userId, MessageSink callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) {
            callback.onResponse(call, response);
            return;
        }
        ArrayList<Contact> contacts = new ArrayList<>();
        // The body is cast without a check; each DTO's id, name and phone become one Contact, kept
        // in server order.
        for (ApiDtos.ContactDto d : (List<ApiDtos.ContactDto>) response.body) {
            contacts.add(new Contact(d.id, d.name, d.phone));
        }
        callback.onResponse(call, MessageListResult.success(contacts));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // Failures are passed straight through.
        callback.onFailure(call, t);
    }
}
