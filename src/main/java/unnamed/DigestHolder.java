/*
 * Wraps one SHA-256 MessageDigest so that a Glide FactoryPools pool can hand it out and take it
 * back. The pool uses the StateVerifier to track whether the object is currently released.
 */
package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A pooled SHA-256 digest. */
public final class DigestHolder implements FactoryPools.Poolable {
    public final MessageDigest digest;
    private final StateVerifier verifier = StateVerifier.newInstance();

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }

    public static DigestHolder create() {
        // Every Java platform must provide SHA-256, so the checked exception is rethrown unchecked
        // rather than handled.
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public StateVerifier getVerifier() {
        return this.verifier;
    }
}
