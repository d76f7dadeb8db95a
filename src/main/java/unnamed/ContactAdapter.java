/*
 * Keeps three pieces of state: allContacts as given, visibleContacts rebuilt by applyFilter, and
 * selected, a set of normalized numbers. Locked state is worked out on every check from
 * savedMobiles, so a contact is locked by its number and not by the object. selectedContacts walks
 * allContacts rather than the visible list, so selections hidden by the filter still count. A row
 * click calls toggle and then redraws only that row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatro.R;
import com.eltatro.models.Contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * The import-contacts sheet's list of device contacts: filter mode 1 shows the contacts not yet
 * added, 2 the ones already added (their numbers are in savedMobiles, shown checked and locked),
 * 3 all; the search query narrows further. Selection is kept by normalized number, so it
 * survives filtering. Every selection change runs the sheet's refresh action.
 */
public final class ContactAdapter extends BaseRecyclerAdapter {
    public final ArrayList<Contact> allContacts;
    public final ArrayList<Contact> visibleContacts = new ArrayList<>();
    /**
     * Stored normalized, because isLocked compares normalized numbers.
     */
    public final HashSet<String> savedMobiles = new HashSet<>();
    public final HashSet<String> selected = new HashSet<>();
    public final ResultLauncherFactory refreshTrigger;
    /**
     * Starts at 3, so a new adapter lists every contact.
     */
    public int filterMode = 3;
    public String query = "";
    public TaskCallback listener;

    public ContactAdapter(ArrayList<Contact> contacts, HashSet<String> savedMobiles, ResultLauncherFactory refreshTrigger) {
        this.allContacts = contacts;
        // Normalizing on entry lets a saved "+91 98765 43210" lock a device contact stored as
        // "9876543210".
        for (String mobile : savedMobiles) this.savedMobiles.add(normalizeNumber(mobile));
        this.refreshTrigger = refreshTrigger;
        // refreshTrigger is assigned before this call because applyFilter ends in
        // selectionChanged, which runs it.
        applyFilter();
    }

    /** The last ten digits of a number, so "+91 98765 43210" and "098765-43210" are one entry. */
    public static String normalizeNumber(String mobile) {
        // A null mobile becomes an empty string. Numbers of ten digits or fewer are kept whole, so
        // "12345" stays "12345". Contacts whose last ten digits match share one selection entry.
        String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** An already added contact can't be imported again. */
    public final boolean isLocked(Contact contact) {
        return savedMobiles.contains(normalizeNumber(contact.getMobile()));
    }

    public final int savedCount() {
        // Counts locked contacts across allContacts, whatever the filter or query.
        int count = 0;
        for (Contact contact : allContacts) {
            if (isLocked(contact)) count++;
        }
        return count;
    }

    /** Every selectable visible contact is selected (false when there is none). */
    public final boolean allSelected() {
        // any stays false when every visible contact is locked, so a list of only saved contacts
        // never reads as all selected.
        boolean any = false;
        for (Contact contact : visibleContacts) {
            if (isLocked(contact)) continue;
            any = true;
            if (!selected.contains(normalizeNumber(contact.getMobile()))) return false;
        }
        return any;
    }

    public final void setQuery(String text) {
        // Lowercased with the default locale, the same way applyFilter lowercases names.
        query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        applyFilter();
    }

    public final void applyFilter() {
        visibleContacts.clear();
        // The query's digits are matched against each mobile's digits, so "987 65" finds "+91
        // 98765 43210". A query with no digits matches by name only.
        String digits = query.replaceAll("\\D", "");
        for (Contact contact : allContacts) {
            boolean locked = isLocked(contact);
            // Mode 1 hides locked contacts and mode 2 hides unlocked ones; any other mode hides
            // none.
            if (filterMode == 1 && locked || filterMode == 2 && !locked) continue;
            if (!query.isEmpty()) {
                String name = contact.getName() == null ? "" : contact.getName().toLowerCase(Locale.getDefault());
                boolean nameMatch = name.contains(query);
                boolean numberMatch = !digits.isEmpty() && contact.getMobile() != null
                        && contact.getMobile().replaceAll("\\D", "").contains(digits);
                if (!nameMatch && !numberMatch) continue;
            }
            visibleContacts.add(contact);
        }
        // Hiding rows does not clear the selection: hidden selected numbers stay in selected and
        // still come back from selectedContacts.
        notifyDataSetChanged();
        selectionChanged();
    }

    public final void toggle(Contact contact) {
        if (isLocked(contact)) return;
        String number = normalizeNumber(contact.getMobile());
        // remove returns false when the number was absent, so this one line flips the selection
        // either way.
        if (!selected.remove(number)) selected.add(number);
        selectionChanged();
    }

    public final void selectionChanged() {
        if (refreshTrigger != null) refreshTrigger.run();
    }

    /** The selected contacts, in list order. */
    public final ArrayList<Contact> selectedContacts() {
        ArrayList<Contact> result = new ArrayList<>();
        for (Contact contact : allContacts) {
            // The lock check leaves out numbers that are in selected but also saved.
            if (!isLocked(contact) && selected.contains(normalizeNumber(contact.getMobile()))) result.add(contact);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return visibleContacts.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ContactRowHolder row = (ContactRowHolder) holder;
        Contact contact = visibleContacts.get(position);
        String name = NameFormatter.format(contact.getName());
        row.nameText.setText(name);
        row.phoneText.setText(contact.getMobile());
        row.avatar.setText(ImageLoader.getInitials(name));
        boolean locked = isLocked(contact);
        row.selectCheckBox.setVisibility(View.VISIBLE);
        // Locked rows show as checked and disabled even though their numbers are never added to
        // selected.
        row.selectCheckBox.setChecked(locked || selected.contains(normalizeNumber(contact.getMobile())));
        row.selectCheckBox.setEnabled(!locked);
        row.deleteButton.setVisibility(View.GONE);
        row.statusText.setVisibility(locked ? View.VISIBLE : View.GONE);
        row.statusText.setText(R.string.imp_filter_saved);
        row.itemView.setAlpha(locked ? 0.6f : 1.0f);
        View.OnClickListener toggle = v -> {
            toggle(contact);
            // The position is read at click time because the row may have moved since binding; -1
            // means it is no longer bound.
            int at = row.getBindingAdapterPosition();
            if (at != -1) notifyItemChanged(at);
        };
        row.itemView.setOnClickListener(toggle);
        row.selectCheckBox.setOnClickListener(toggle);
    }
}
