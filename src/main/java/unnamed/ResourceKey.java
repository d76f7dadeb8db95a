/*
 * Pairs a resource with a KeyState built from the given int; any two instances are equal and share
 * the class's hash code, whatever they hold.
 */
package unnamed;

public final class ResourceKey {
    public final KeyResource resource;
    public final KeyState state;

    public ResourceKey(int i, KeyResource resource) {
        this.resource = resource;
        int i2 = KeyStateDefaults.DEFAULT;
        this.state = new KeyState(i, 0);
    }

    public final boolean equals(Object obj) {
        return obj instanceof ResourceKey;
    }

    public final int hashCode() {
        return ResourceKey.class.hashCode();
    }
}
