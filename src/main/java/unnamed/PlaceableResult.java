/*
 * Immutable pair of a result item and a placeable, equal when both parts are equal and hashed from
 * both. It reports content only while the placeable's node is active.
 */
package unnamed;

/** Pairs a result with its placeable. */
public final class PlaceableResult implements ContentHolder {
    public final ResultItem result;
    public final Placeable placeable;

    public PlaceableResult(ResultItem result, Placeable placeable) {
        this.result = result;
        this.placeable = placeable;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaceableResult)) return false;
        final PlaceableResult other = (PlaceableResult) o;
        if (!AppUtils.equal(this.result, other.result)) return false;
        if (!AppUtils.equal(this.placeable, other.placeable)) return false;
        return true;
    }

    @Override public int hashCode() {
        // Both fields must be non-null here, since each hashCode is called directly; the result is
        // 31 times the result's hash plus the placeable's hash.
        int hash = result.hashCode() * 31;
        return placeable.hashCode() + hash;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("PlaceableResult(");
        sb.append("result");
        sb.append('=');
        sb.append(result);
        sb.append(", ");
        sb.append("placeable");
        sb.append('=');
        sb.append(placeable);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Needs a non-null placeable and node; the answer follows the node's current state on each
     * call.
     */
    @Override public boolean hasContent() {
        return placeable.getNode().isActive();
    }
}
