/*
 * Turns the adapter's selected device contacts into new broadcast contacts. Each gets a fresh
 * random id, a formatted name and a trimmed mobile, and is appended to the stored list, which is
 * saved once. Each new contact is then synced with SyncAction.ADD, the sheet closes and a count
 * toast shows. The helper's pending action runs last, when it is a Runnable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.models.Contact;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Import button of the import-contacts sheet: the selected device contacts become broadcast
 * contacts (stored, then created on the server through createContact) and the sheet closes.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final LocationHelper helper;
    public final ContactAdapter adapter;
    public final Context context;
    public final CategorySheet sheet;

    public ConfirmClickListener(LocationHelper helper, ContactAdapter adapter, Context context, CategorySheet sheet) {
        this.helper = helper;
        this.adapter = adapter;
        this.context = context;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Contact> chosen = adapter.selectedContacts();
        // With nothing selected only a toast appears; nothing is stored or synced and the sheet
        // stays open.
        if (chosen.isEmpty()) {
            Toast.makeText(context, R.string.imp_none_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        DataManager dataManager = DataManager.getInstance();
        List stored = dataManager.loadBroadcastContacts();
        ArrayList<Contact> added = new ArrayList<>();
        for (Contact contact : chosen) {
            Contact broadcastContact = new Contact(UUID.randomUUID().toString(), NameFormatter.format(contact.getName()), contact.getMobile().trim());
            stored.add(broadcastContact);
            added.add(broadcastContact);
        }
        // The whole list is saved before any sync is requested, so every new contact is already
        // stored when its ADD sync starts.
        dataManager.saveBroadcastContacts(stored);
        for (Contact contact : added) {
            dataManager.syncContact(contact, SyncAction.ADD);
        }
        sheet.dismiss();
        // The count picks the plural form and also fills the format argument, so 3 imports give
        // the plural text with 3 in it.
        Toast.makeText(context, context.getResources().getQuantityString(R.plurals.sell_imp_done, added.size(), added.size()), Toast.LENGTH_SHORT).show();
        if (helper != null && helper.pending instanceof Runnable) ((Runnable) helper.pending).run();
    }
}
