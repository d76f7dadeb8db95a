package com.eltatro.models;

import java.io.Serializable;
import java.util.Objects;

/**
 * Represents a user review/rating for a product or a seller.
 * Each review includes the reviewer's information, a star rating,
 * an optional comment, and a timestamp.
 */
public class Review implements Serializable {

    /** Unique identifier for this review. */
    private String id;

    /** The ID of the product being reviewed. */
    private String productId;

    /**
     * The UID of the seller being reviewed. Set instead of {@link #productId}
     * for a review of the seller as a whole.
     */
    private String sellerId;

    /** The UID of the user who wrote the review. */
    private String reviewerId;

    /** Display name of the reviewer. */
    private String reviewerName;

    /** Star rating given by the reviewer. */
    private float rating;

    /** Optional text comment accompanying the rating. */
    private String comment;

    /** Epoch milliseconds when the review was created. */
    private long timestamp;

    /**
     * Default no-argument constructor required by the Gson serialization library.
     */
    public Review() {}

    /**
     * Full constructor.
     *
     * @param id           Unique identifier.
     * @param productId    ID of the product being reviewed.
     * @param reviewerId   UID of the reviewing user.
     * @param reviewerName Display name of the reviewing user.
     * @param rating       Star rating.
     * @param comment      Optional text review.
     */
    public Review(String id, String productId, String reviewerId,
                  String reviewerName, float rating, String comment) {
        // The timestamp is stamped here, at construction. The no-argument constructor leaves it 0
        // unless the JSON being read carries one.
        this.id = id;
        this.productId = productId;
        this.reviewerId = reviewerId;
        this.reviewerName = reviewerName;
        this.rating = rating;
        this.comment = comment;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Creates a review of a seller rather than of a listing.
     *
     * @param id           Unique identifier.
     * @param sellerId     UID of the seller being reviewed.
     * @param reviewerId   UID of the reviewing user.
     * @param reviewerName Display name of the reviewing user.
     * @param rating       Star rating.
     * @param comment      Optional text review.
     */
    public static Review forSeller(String id, String sellerId,
                                   String reviewerId, String reviewerName,
                                   float rating, String comment) {
        // A null productId makes isSellerReview() return true. sellerId is set afterwards because
        // the full constructor has no parameter for it.
        Review review = new Review(id, null, reviewerId, reviewerName, rating, comment);
        review.sellerId = sellerId;
        return review;
    }

    // =========================================================================
    // Getters
    // =========================================================================

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getReviewerId() {
        return reviewerId;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public float getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns {@code true} if this review is of a seller rather than a listing.
     */
    public boolean isSellerReview() {
        // An empty productId counts the same as null. Any review built without a productId reads
        // as a seller review, even when sellerId is also null.
        return productId == null || productId.isEmpty();
    }

    // =========================================================================
    // Setters
    // =========================================================================

    public void setId(String id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // =========================================================================
    // equals / hashCode
    // =========================================================================

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Review)) return false;
        Review other = (Review) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the boxed Float hash below. Because the creation timestamp is compared, two otherwise
        // identical reviews made a millisecond apart are unequal.
        return Float.compare(other.rating, rating) == 0
                && timestamp == other.timestamp
                && Objects.equals(id, other.id)
                && Objects.equals(productId, other.productId)
                && Objects.equals(sellerId, other.sellerId)
                && Objects.equals(reviewerId, other.reviewerId)
                && Objects.equals(reviewerName, other.reviewerName)
                && Objects.equals(comment, other.comment);
    }

    @Override
    public int hashCode() {
        // This must list exactly the fields equals() compares, or equal reviews could hash
        // differently in sets and maps.
        return Objects.hash(id, productId, sellerId, reviewerId, reviewerName,
                rating, comment, timestamp);
    }
}
