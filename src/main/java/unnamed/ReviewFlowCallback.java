package unnamed;

/** Completes a review request's task with the review flow the service gave. */
public final class ReviewFlowCallback {
    public final InAppReviewClient client;
    public final PlayTaskSource source;
    public final PlayTaskSource completion;

    public ReviewFlowCallback(InAppReviewClient client, PlayTaskSource source, PlayTaskSource completion) {
        this.client = client;
        this.source = source;
        this.completion = completion;
    }

    public void onReviewFlow(Object reviewInfo) {
        InAppReviewClient.logger.info("onGetLaunchReviewFlowInfo", new Object[0]);
        // trySetResult, so a result arriving after the task finished leaves it as it was.
        completion.trySetResult(reviewInfo);
    }
}
