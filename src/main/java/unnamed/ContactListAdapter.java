/*
 * RecyclerView adapter that binds ContactItem rows. Each row shows a formatted name, phone,
 * initials avatar tinted by the normalized phone, and a status line whose text and color both come
 * from StringUtils.statusCode. selectionMode and selectedIds are shared by binding, isAllSelected,
 * setSelectionMode and toggleSelection. In selection mode each row shows a checkbox instead of its
 * delete button. Every selection change reports the selected count and the mode to the listener
 * when one is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class ContactListAdapter extends BaseRecyclerAdapter {

    /**
     * Holds ContactItem objects; binding reads them by adapter position, so its order is the
     * display order.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Ids of selected items, matched against item.id when binding and when checking all-selected.
     */
    public final HashSet selectedIds = new HashSet();
    public final LocationHelper listener;
    public boolean selectionMode = false;
    /**
     * Only affects statuses that fall to the default branch: without it they show no status text.
     */
    public boolean showNewStatus = false;

    public ContactListAdapter(LocationHelper listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ContactRowHolder contactRowHolder = (ContactRowHolder) holder;
        Context context = contactRowHolder.itemView.getContext();
        final ContactItem item = (ContactItem) items.get(position);
        String name = NameFormatter.format(item.name);
        contactRowHolder.nameText.setText(name);
        String phone = item.phone;
        contactRowHolder.phoneText.setText(PhoneFormatter.format(phone));
        String initials = ImageLoader.getInitials(name);
        TextView textView = contactRowHolder.avatar;
        textView.setText(initials);
        // mutate() gives this view its own drawable state, so the avatar color set here does not
        // spread to other views sharing the background.
        Drawable background = textView.getBackground().mutate();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(PostHistoryAdapter.avatarColor(PhoneFormatter.normalize(phone)));
        }
        int status = item.status;
        String statusMsg = null;
        // Codes 0 to 5 each pick a message; any other code sets text only when showNewStatus is
        // true, otherwise statusMsg stays null.
        switch (StringUtils.statusCode(status)) {
            case 0:
                statusMsg = context.getString(R.string.bc_status_fix_number);
                break;
            case 1:
                statusMsg = context.getString(R.string.bc_status_duplicate, NameFormatter.format(item.duplicateName));
                break;
            case 2:
                statusMsg = context.getString(R.string.bc_status_stopped);
                break;
            case 3:
                statusMsg = context.getString(R.string.bc_status_failed);
                break;
            case 4:
                statusMsg = context.getString(R.string.bc_status_waiting);
                break;
            case 5:
                ContactStats stats = item.stats;
                // Missing stats count as zero received, so the plural resource still gets a
                // number.
                int receivedCount = stats == null ? 0 : stats.count;
                statusMsg = context.getResources().getQuantityString(R.plurals.bc_status_got, receivedCount, Integer.valueOf(receivedCount));
                long lastReceivedAt = stats == null ? 0L : stats.lastReceivedAt;
                // A time of 0 means none is known. Otherwise the count text is wrapped with a
                // relative time at minute resolution, such as "5 minutes ago".
                if (lastReceivedAt > 0) {
                    Object[] formatArgs = { statusMsg, DateUtils.getRelativeTimeSpanString(lastReceivedAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) };
                    statusMsg = context.getString(R.string.bc_status_got_last, formatArgs);
                }
                break;
            default:
                if (this.showNewStatus) {
                    statusMsg = context.getString(R.string.bc_status_new);
                }
                break;
        }
        TextView textView2 = contactRowHolder.statusText;
        // GONE when there is no message, so the empty status line takes no space.
        textView2.setVisibility(statusMsg == null ? View.GONE : View.VISIBLE);
        textView2.setText(statusMsg);
        int statusColorRes = R.color.text_secondary;
        // Same code again, this time for the color: code 2 and unknown codes keep text_secondary.
        switch (StringUtils.statusCode(status)) {
            case 0:
                statusColorRes = R.color.color_error;
                break;
            case 1:
                statusColorRes = R.color.color_stock_warning;
                break;
            case 3:
                statusColorRes = R.color.color_error;
                break;
            case 4:
                statusColorRes = R.color.color_status_confirmed;
                break;
            case 5:
                statusColorRes = R.color.success_text;
                break;
            default:
                break;
        }
        textView2.setTextColor(androidx.core.content.ContextCompat.getColor(context, statusColorRes));
        // Compares the raw status with 3, not statusCode(status), to dim the row.
        float alpha = (status == 3) ? 0.75f : 1.0f;
        View view = contactRowHolder.itemView;
        view.setAlpha(alpha);
        CheckBox checkBox = contactRowHolder.selectCheckBox;
        // Holds the adapter's selection mode, not whether this row is selected.
        boolean isSelected = this.selectionMode;
        checkBox.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedIds.contains(item.id));
        ImageView deleteView = contactRowHolder.deleteButton;
        deleteView.setVisibility(isSelected ? View.GONE : View.VISIBLE);

        // Listeners are rebuilt on every bind so they capture the current item and holder of a
        // recycled view; the trailing int tells the row and checkbox variants apart.
        view.setOnClickListener(new ContactRowClickListener(this, item, contactRowHolder, 0));

        view.setOnLongClickListener(new ItemLongClickListener(this, item, contactRowHolder, 0));

        checkBox.setOnClickListener(new ContactRowClickListener(this, item, contactRowHolder, 1));

        deleteView.setOnClickListener(new ClickHandler4(this, 6, item));

        // Reads as "<name>, <phone>" with ", <status>" added only when a status message exists.
        view.setContentDescription(new StringBuilder().append(name).append(", ").append(PhoneFormatter.format(phone)).append(statusMsg == null ? "" : ", ".concat(statusMsg)).toString());
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactRowHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_row, parent, false));
    }

    /**
     * An empty list never counts as all selected. Otherwise the result is true only when every
     * item's id is in selectedIds; extra ids in the set do not matter.
     */
    public final boolean isAllSelected() {
        if (items.isEmpty()) {
            return false;
        }
        for (ContactItem item : (ArrayList<ContactItem>) items) {
            if (!selectedIds.contains(item.id)) {
                return false;
            }
        }
        return true;
    }

    public final void setSelectionMode(boolean mode) {
        selectionMode = mode;
        // Leaving selection mode drops every selected id, while entering it keeps any existing
        // ones.
        if (!mode) {
            selectedIds.clear();
        }
        // Every row changes checkbox and delete visibility, so the whole list is rebound.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedIds.size(), selectionMode);
        }
    }

    /**
     * Flips the id's membership and rebinds only that holder's row.
     */
    public final void toggleSelection(String id, ContactRowHolder holder) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        int position = holder.getAdapterPosition();
        // -1 means the holder has no adapter position any more, so no row is refreshed; the
        // listener is still told.
        if (position != -1) {
            notifyItemChanged(position);
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedIds.size(), selectionMode);
        }
    }
}
