package unnamed;

/** Asks the Play Store for an in-app review flow for a package; connection is null without it. */
public final class InAppReviewClient {
    public static final PlayLogger logger = new PlayLogger("ReviewService");
    public final String packageName;
    public final PlayServiceConnection connection;

    public InAppReviewClient(String packageName, PlayServiceConnection connection) {
        this.packageName = packageName;
        this.connection = connection;
    }
}
