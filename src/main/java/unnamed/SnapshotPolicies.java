package unnamed;

import okhttp3.ResponseBody;

/**
 * Several small roles picked by {@code kind}: kind 1 ({@link #NULLABLE_BODY}) is the response
 * converter of streamed bodies, which hands the body over unread.
 */
public final class SnapshotPolicies implements Converter<ResponseBody, ResponseBody> {
    /**
     * Kind 1 passes each body through untouched.
     */
    public static final SnapshotPolicies NULLABLE_BODY = new SnapshotPolicies(1);

    public final int kind;

    public SnapshotPolicies(int kind) {
        this.kind = kind;
    }

    @Override
    public ResponseBody convert(ResponseBody value) {
        // The body is neither read nor closed here. Whoever receives it must close it.
        return value;
    }

    /** The snapshot policy of state that changes when its value is no longer equal. */
    public static final androidx.compose.runtime.SnapshotMutationPolicy DEFAULT = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
}
