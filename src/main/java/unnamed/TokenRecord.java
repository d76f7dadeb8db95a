package unnamed;

/** A stored auth token: the token, when it was issued and how long it lives, in seconds. */
public final class TokenRecord {
    public final String token;
    public final long issuedAtSeconds;
    public final long lifetimeSeconds;

    /**
     * Expires at issuedAtSeconds + lifetimeSeconds, e.g. 1000 + 3600 = 4600.
     */
    public TokenRecord(String token, long issuedAtSeconds, long lifetimeSeconds) {
        this.token = token;
        this.issuedAtSeconds = issuedAtSeconds;
        this.lifetimeSeconds = lifetimeSeconds;
    }
}
