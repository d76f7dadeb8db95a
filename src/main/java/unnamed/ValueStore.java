/*
 * Holds a string value under the lock of a LoginCallback wrapper and persists it through
 * persistSessionId only when it differs from the last value set.
 */
package unnamed;

import java.util.Objects;

public final class ValueStore {
    public final StoreOwner owner;
    public final LoginCallback guardedStore;

    public ValueStore(StoreOwner owner, AttributeFieldManager dataValue) {
        this.owner = owner;
        this.guardedStore = new LoginCallback(dataValue);
    }

    public final void setValue(String str) {
        LoginCallback loginCallback = this.guardedStore;
        synchronized (loginCallback) {
            // Objects.equals treats two nulls as equal, so setting null or the same string again
            // writes nothing. The state is updated only after the persist call returns.
            if (!Objects.equals((String) loginCallback.state, str)) {
                LoginCallback.persistSessionId((AttributeFieldManager) loginCallback.subject, str, (String) loginCallback.owner);
                loginCallback.state = str;
            }
        }
    }
}
