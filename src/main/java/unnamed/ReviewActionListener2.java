package unnamed;

import com.eltatro.models.Review;

/**
 * Receives actions performed on a review.
 */
public interface ReviewActionListener2 {
    void onReviewClicked(Review review);

    void onReviewLongClicked(Review review);

}
