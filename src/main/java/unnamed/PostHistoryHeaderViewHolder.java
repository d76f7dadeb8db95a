/*
 * Finds the three text views of a day-header row once, when the holder is built, so later binding
 * sets their text without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.eltatro.R;

/** A day header of the post-history list (item_post_history_header). */
public final class PostHistoryHeaderViewHolder extends BaseViewHolder {
    public final TextView dateText;
    public final TextView dayCountText;
    public final TextView creditsText;

    public PostHistoryHeaderViewHolder(View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.tvPhHeaderDate);
        dayCountText = itemView.findViewById(R.id.tvPhHeaderDayCount);
        creditsText = itemView.findViewById(R.id.tvPhHeaderCredits);
    }
}
