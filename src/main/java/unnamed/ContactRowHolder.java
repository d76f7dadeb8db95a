/*
 * Looks up the row's six views once, when the holder is created, so binding can set text, checks
 * and visibility without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.R;

/** A row of the broadcast-contacts list (item_contact_row). */
public final class ContactRowHolder extends BaseViewHolder {
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView avatar;
    public final TextView statusText;
    public final CheckBox selectCheckBox;
    public final ImageView deleteButton;

    public ContactRowHolder(View itemView) {
        super(itemView);
        // Each field is final and set only here; findViewById returns null if the inflated layout
        // lacks that id.
        nameText = itemView.findViewById(R.id.tvContactRowName);
        phoneText = itemView.findViewById(R.id.tvContactRowPhone);
        avatar = itemView.findViewById(R.id.tvContactRowAvatar);
        statusText = itemView.findViewById(R.id.tvContactRowStatus);
        selectCheckBox = itemView.findViewById(R.id.cbContactRowSelect);
        deleteButton = itemView.findViewById(R.id.ivContactRowDelete);
    }
}
