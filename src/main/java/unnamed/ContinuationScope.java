/*
 * Three constants with no fields or behavior; callers rely only on their identity.
 */
package unnamed;

public enum ContinuationScope {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
