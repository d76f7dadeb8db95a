package unnamed;

import com.eltatro.models.Review;

/** What a review row's own edit and delete buttons ask of the screen showing the list. */
public interface ReviewEvents {
    void showReview(Review review);

    /**
     * Called by the delete button; the shown implementation asks before anything is deleted.
     */
    void confirmDeleteReview(Review review);
}
