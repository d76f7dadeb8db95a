/*
 * Shares one snapshot mutation policy, under which a new value that is equal by equals() counts as
 * no change.
 */
package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Equality policies of snapshot state. */
public final class EqualityPolicies {
    public static final SnapshotMutationPolicy defaultPolicy = SnapshotStateKt.structuralEqualityPolicy();
}
