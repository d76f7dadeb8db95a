package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * View holder whose titleView stays null until assigned; the constructor only passes itemView on.
 */
public final class TitleViewHolder extends BaseViewHolder {
    public TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }
}
