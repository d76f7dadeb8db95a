package unnamed;

/** Told when an operation succeeded, with its result. */
public interface SuccessListener {
    /**
     * The type of result depends on the operation.
     */
    void onSuccess(Object result);
}
