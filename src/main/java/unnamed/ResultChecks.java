package unnamed;

/** Checks on a resumed result. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception a failed result carries. */
    public static void throwOnFailure(Object result) {
        // For a successful result this does nothing and returns normally.
        kotlin.ResultKt.throwOnFailure(result);
    }
}
