/*
 * Binds a review row's button to its review; onClick forwards the review to the adapter's
 * listener, showReview for action 0.
 */
package unnamed;

import android.view.View;

import com.eltatro.models.Review;

/** Edit (action 0) or delete (action 1) button of the user's own review row. */
public final class ReviewActionListener implements View.OnClickListener {
    public final ReviewListAdapter adapter;
    public final Review review;
    public final int action;

    public ReviewActionListener(ReviewListAdapter adapter, Review review, int action) {
        this.adapter = adapter;
        this.review = review;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // With no listener attached, the click is dropped.
        if (adapter.listener == null) return;
        if (action == 0) {
            adapter.listener.showReview(review);
        } else {
            // Every action other than 0, not only 1, lands here.
            adapter.listener.confirmDeleteReview(review);
        }
    }
}
