package unnamed;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.Set;

/**
 * A Play services client with the scopes it asks for and the relay of its connection failures.
 */
public final class ServiceClient {
    public final BaseGmsClient client;
    public final Set<Scope> scopes;
    /**
     * Not final and not set by the constructor, so null until assigned.
     */
    public ConnectionFailedRelay failedRelay;

    public ServiceClient(BaseGmsClient client, Set<Scope> scopes) {
        this.client = client;
        this.scopes = scopes;
    }
}
