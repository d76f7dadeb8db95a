package unnamed;

/**
 * Result of one app request: exactly one of onResult (the value; a status, a product, a page ...)
 * or onFailure (the error message, which may be null) runs.
 */
public interface RequestCallback {
    void onResult(Object result);

    void onFailure(String message);

    default void onStatus(String status) {
        onResult(status);
    }

    default void onViewCount(Integer views) {
        onResult(views);
    }

    default void onSuccess() {
        onResult(null);
    }

    default void onError(String message) {
        onFailure(message);
    }

    default void onFailure() {
        onFailure((String) null);
    }
}
