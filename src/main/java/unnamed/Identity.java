/*
 * Wraps a value so that equality and hashing follow the wrapped value, while also carrying a
 * listener list and two status flags.
 */
package unnamed;

public final class Identity {
    public final Object value;
    public ListenerList listeners;
    public boolean dispatched;
    public boolean released;

    public Identity(Object obj) {
        this.value = obj;
        this.listeners = new ListenerList(1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the wrapped values are compared; the listener list and both flags play no part in
        // equality or the hash.
        return obj != null && Identity.class == obj.getClass() && this.value.equals(((Identity) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
