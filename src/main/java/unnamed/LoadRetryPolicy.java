package unnamed;

/** How often a failed load is retried before its error is thrown. */
public class LoadRetryPolicy {
    /** 6 for progressive live media (data type 7), else 3. */
    public int getMinRetryCount(int dataType) {
        // Live progressive media gets twice the retries: 6 against 3.
        return dataType == 7 ? 6 : 3;
    }
}
