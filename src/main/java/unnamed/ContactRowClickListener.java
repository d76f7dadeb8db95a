package unnamed;

import android.view.View;

/**
 * A tap on a contact row (kind 0) or on its check box (kind 1): in selection mode the row's
 * selection flips; the check box always flips it.
 */
public final class ContactRowClickListener implements View.OnClickListener {
    public final ContactListAdapter adapter;
    public final ContactItem item;
    public final ContactRowHolder holder;
    public final int kind;

    public ContactRowClickListener(ContactListAdapter adapter, ContactItem item, ContactRowHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The check box toggles in any mode; a row tap outside selection mode does nothing here.
        if (kind == 1 || adapter.selectionMode) {
            // The holder is passed so the adapter can redraw just this row.
            adapter.toggleSelection(item.id, holder);
        }
    }
}
