package unnamed;

/** Checks of int enum codes, where 0 stands for no value. */
public final class CodeChecks {
    private CodeChecks() {}

    public static void checkCode(int code, String name) {
        // Zero is the no-value code, so it is reported like a null argument.
        if (code == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
