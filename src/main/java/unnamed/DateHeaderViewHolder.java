package unnamed;

import android.view.View;
import android.widget.TextView;

/** The day header between chat messages. */
public final class DateHeaderViewHolder extends BaseViewHolder {
    /**
     * The text view that shows this header's day label.
     */
    public TextView headerText;

    public DateHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
