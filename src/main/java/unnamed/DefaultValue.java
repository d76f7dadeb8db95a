/*
 * A value object that pairs an attribute key with its equality policy. Two instances are equal
 * when AppUtils.areEqual holds for both fields.
 */
package unnamed;

/** A remembered attribute with the policy its values are compared by. */
public final class DefaultValue {
    public final Key attribute;
    public final Policy equality;

    public DefaultValue(Key attribute, Policy equality) {
        this.attribute = attribute;
        this.equality = equality;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DefaultValue && AppUtils.areEqual(attribute, ((DefaultValue) other).attribute)
                && AppUtils.areEqual(equality, ((DefaultValue) other).equality);
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0. For example, an attribute hash of 2 and a policy hash of 5
        // give 2*31+5 = 67.
        return (attribute == null ? 0 : attribute.hashCode()) * 31 + (equality == null ? 0 : equality.hashCode());
    }
}
