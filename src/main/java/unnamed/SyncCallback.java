package unnamed;

import android.util.Log;

import com.eltatro.models.Contact;
import com.eltatro.models.Order;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * DataManager's sync answers; the constructor picks the role. Kind 0: changed orders (a List of
 * Order) are merged into the stored ones by id, except orders whose local change is still queued.
 * Kind 1: the server's broadcast
 * contacts (a List of Contact) replace the stored ones, keeping local changes still queued. Kind 2:
 * the server's custom categories (a List of String) are stored. Kind 5: a queued order was
 * placed: the local order id becomes the server's, or a refused order is rolled back; the queued
 * op's callback is told either way. Kind 6 (syncContact): a contact create or update came back;
 * a new server id is recorded as an alias, a delete that waited for the create is sent, and a
 * change the server could not take now is queued.
 */
public final class SyncCallback implements MessageSink {
    public final int kind;
    public final DataManager manager;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kinds 0, 1 and 2 need no extra state, so first, second and third stay null.
     */
    public SyncCallback(DataManager manager, int kind) {
        this(manager, kind, null, null, null);
    }

    /**
     * Kind 5: first is the id the order was queued under, second the order, third the queued op's
     * callback.
     */
    public SyncCallback(DataManager manager, String originalId, Order order, MessageSink opCallback, int kind) {
        this(manager, kind, originalId, order, opCallback);
    }

    /**
     * Always kind 6: first is the action, second the requested contact id, third the contact.
     */
    public SyncCallback(DataManager manager, SyncAction action, String contactId, Contact contact) {
        this(manager, 6, action, contactId, contact);
    }

    private SyncCallback(DataManager manager, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        switch (kind) {
            case 0: {
                if (!response.isSuccessful() || response.body == null) return;
                // An order with a queued local change keeps its local version until that change is
                // sent.
                HashSet<String> pending = SyncQueue.getInstance().pendingRecordIds(SyncEntity.ORDER);
                // A mutable copy of the stored orders; the merged list is written back once, after
                // the loop.
                ArrayList<Order> all = new ArrayList<>((List<Order>) manager.loadOrders());
                for (Order incoming : (List<Order>) response.body) {
                    String id = incoming.getOrderId();
                    // An incoming order without an id cannot be matched, so it is dropped.
                    if (id == null || pending.contains(id)) continue;
                    DataManager.fillOrderDetails(manager, incoming);
                    // Linear search by id. A known order is replaced in place, and a new one is
                    // appended at the end.
                    int at = -1;
                    for (int i = 0; i < all.size(); i++) {
                        if (id.equals(all.get(i).getOrderId())) {
                            at = i;
                            break;
                        }
                    }
                    if (at >= 0) all.set(at, incoming);
                    else all.add(incoming);
                }
                manager.saveOrders(all);
                manager.notifyListeners();
                return;
            }
            case 1: {
                if (!response.isSuccessful() || response.body == null) return;
                List local = manager.loadBroadcastContacts();
                List merged = DataManager.mergePendingRecords(manager, local, (List) response.body,
                        SyncEntity.CONTACT, o -> ((Contact) o).getId());
                // Nothing pending: the server's list is the whole truth.
                if (merged == local) merged = new ArrayList<>((List) response.body);
                manager.saveBroadcastContacts(merged);
                return;
            }
            case 2:
                if (response.isSuccessful() && response.body != null) {
                    DataManager.saveCustomCategories(manager, (List) response.body);
                    manager.notifyListeners();
                }
                return;
            case 5: {
                // originalId is the local id the order was queued under; order.getOrderId()
                // supplies the server's id on success.
                String originalId = (String) first;
                Order order = (Order) second;
                if (response.isSuccessful()) {
                    DataManager.resolvePendingOrder(manager, originalId, order.getOrderId(), true);
                } else if (DataManager.isPermanentClientError(response.code())) {
                    DataManager.resolvePendingOrder(manager, originalId, null, false);
                }
                ((MessageSink) third).onResponse(call, response);
                return;
            }
            default:
                // refused is true only for an unsuccessful answer that carries a permanent client
                // error.
                contactAnswered(response.isSuccessful(), !response.isSuccessful()
                        && DataManager.isPermanentClientError(response.code()));
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                // On a transport failure, kinds 0 to 2 leave the stored data untouched and only
                // log.
                Log.w("DataManager", "sync (kind " + kind + ") failed: " + t.getMessage());
                return;
            case 5:
                ((MessageSink) third).onFailure(call, t);
                return;
            default:
                // A transport failure is neither success nor refusal, so the change ends up queued
                // again unless a delete is waiting.
                contactAnswered(false, false);
        }
    }

    private void contactAnswered(boolean ok, boolean refused) {
        SyncAction action = (SyncAction) first;
        String requestedId = (String) second;
        Contact contact = (Contact) third;
        // Cleared first, whatever the outcome, so the create no longer counts as in flight.
        manager.pendingContactCreates.remove(requestedId);
        // A delete requested while the create was in flight was held here. Removing it also tells
        // whether one is waiting.
        boolean deleteWaiting = manager.deferredContactDeletes.remove(requestedId);
        if (ok) {
            String serverId = contact.getId();
            // An update keeps its id; only a create can come back with a different server id.
            if (action == SyncAction.ADD && !Objects.equals(requestedId, serverId)) {
                // Maps the requested id to the server's id.
                DataManager.saveContactAlias(manager, requestedId, serverId);
                List<Contact> contacts = manager.loadBroadcastContacts();
                for (int i = 0; i < contacts.size(); i++) {
                    if (Objects.equals(contacts.get(i).getId(), requestedId)) {
                        // The stored copy under the local id is swapped for the server's contact,
                        // which carries the new id.
                        contacts.set(i, contact);
                        manager.saveBroadcastContacts(contacts);
                        break;
                    }
                }
            }
            // The waiting delete uses the server's id, the one the server knows the contact by.
            if (deleteWaiting) manager.deleteContact(serverId);
            return;
        }
        if (refused) {
            // A refused change is only logged. It is not queued again.
            Log.w("DataManager", "contact " + requestedId + " refused by the server");
            return;
        }
        // Not reached now: sent again on the next sync, unless the contact was deleted meanwhile.
        if (!deleteWaiting) {
            // The contact is serialized again, so the queued payload matches what was sent.
            SyncQueue.getInstance().enqueue(SyncEntity.CONTACT, action, requestedId, manager.json.toJson(contact));
        }
    }
}
