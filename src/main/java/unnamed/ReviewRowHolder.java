/*
 * Holds one review row's views (name, date, comment, rating and the edit and delete actions) in
 * public fields that this constructor does not assign.
 */
package unnamed;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

/** Row of a review list. */
public final class ReviewRowHolder extends BaseViewHolder {
    public TextView reviewerNameText;
    public TextView dateText;
    public TextView commentText;
    public RatingBar ratingBar;
    public View actionsLayout;
    public View editButton;
    public View deleteButton;

    public ReviewRowHolder(View itemView) {
        super(itemView);
    }
}
