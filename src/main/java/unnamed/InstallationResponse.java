/*
 * Immutable result of an installation request, holding the uri, fid, refresh token, auth token and
 * response code, with value-based equals, hashCode and toString. A responseCode of 0 acts as
 * unset, 1 prints as OK and 2 prints as BAD_CONFIG.
 */
package unnamed;

import com.google.firebase.installations.remote.TokenResult;

public final class InstallationResponse {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final TokenResult authToken;
    public final int responseCode;
    public InstallationResponse(String uri, String fid, String refreshToken, TokenResult authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }
    @Override public final boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof InstallationResponse) {
            InstallationResponse that = (InstallationResponse) other;
            // A responseCode of 0 equals only 0; otherwise StringUtils.sameEnum decides.
            return (this.uri == null ? that.uri == null : this.uri.equals(that.uri)) && (this.fid == null ? that.fid == null : this.fid.equals(that.fid)) && (this.refreshToken == null ? that.refreshToken == null : this.refreshToken.equals(that.refreshToken)) && (this.authToken == null ? that.authToken == null : this.authToken.equals(that.authToken)) && (this.responseCode == 0 ? that.responseCode == 0 : StringUtils.sameEnum(this.responseCode, that.responseCode));
        } return false;
    }
    @Override public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (this.uri == null) ? 0 : this.uri.hashCode();
        h *= 1000003;
        h ^= (this.fid == null) ? 0 : this.fid.hashCode();
        h *= 1000003;
        h ^= (this.refreshToken == null) ? 0 : this.refreshToken.hashCode();
        h *= 1000003;
        h ^= (this.authToken == null) ? 0 : this.authToken.hashCode();
        h *= 1000003;
        // Same multiply-by-1000003-and-XOR scheme as AndroidClientInfo; unset fields and a code of
        // 0 contribute 0.
        h ^= (this.responseCode == 0) ? 0 : StringUtils.enumHash(this.responseCode);
        return h;
    }
    @Override public final String toString() {
        // Any code other than 1 or 2, including 0, prints as null.
        return "InstallationResponse{uri=" + this.uri + ", fid=" + this.fid + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + (this.responseCode == 1 ? "OK" : this.responseCode == 2 ? "BAD_CONFIG" : "null") + "}";
    }
}
