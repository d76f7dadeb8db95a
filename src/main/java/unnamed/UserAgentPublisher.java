/*
 * Builds a user-agent string by writing each LibraryVersion of the set as libraryName/version.
 */
package unnamed;

import java.util.Set;

/** The user agent of the libraries in use: "name/version" of each, separated by spaces. */
public final class UserAgentPublisher {
    public final Set versions;
    public final MultiTypeDelegate registrar;

    public UserAgentPublisher(Set versions, MultiTypeDelegate registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }

    public String getUserAgent() {
        StringBuilder agent = new StringBuilder();
        for (Object item : this.versions) {
            LibraryVersion version = (LibraryVersion) item;
            // A space goes before every entry but the first, so two libraries give "a/1 b/2" and
            // an empty set gives "". Entries come in the set's iteration order.
            if (agent.length() > 0) {
                agent.append(' ');
            }
            agent.append(version.libraryName).append('/').append(version.version);
        }
        return agent.toString();
    }
}
