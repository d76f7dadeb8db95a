package unnamed;

import com.eltatro.models.Contact;

import java.util.function.Predicate;

/** Matches a contact stored under its local id or under the server id the local one maps to. */
public final class ContactIdPredicate implements Predicate {
    public final String localId;
    public final String serverId;

    public ContactIdPredicate(String localId, String serverId) {
        this.localId = localId;
        this.serverId = serverId;
    }

    @Override
    public boolean test(Object o) {
        String id = ((Contact) o).getId();
        // A null id never matches, and a null localId or serverId matches nothing.
        return id != null && (id.equals(localId) || id.equals(serverId));
    }
}
