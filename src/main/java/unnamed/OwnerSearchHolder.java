package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of one row. The fields are set after construction, not by the constructor.
 */
public final class OwnerSearchHolder extends BaseViewHolder {
    public View root;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    /** The round initial shown when the owner has no picture (owner search rows). */
    public TextView avatarText;

    public OwnerSearchHolder(View view) {
        super(view);
    }
}
