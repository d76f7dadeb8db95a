/*
 * Returns a DefaultValue for a key and policy inside a composition-style scope. The default pair
 * always gets the single shared DEFAULT_VALUE. Other pairs get one cached in the scope's
 * remembered slot, rebuilt when either argument is marked or found changed.
 */
package unnamed;

public abstract class DefaultValueHolder {

    public static final DefaultValue DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = new DefaultValue(KeyDefaults.None, PolicyDefaults.Default);
    }

    public static final DefaultValue rememberValue(final Key attribute, final Policy equality, Scope scope, int changed) {
        if (AppUtils.areEqual(attribute, KeyDefaults.None) && equality.equals(PolicyDefaults.Default)) {
            scope.startGroup(-849081669);
            scope.endGroup(false);
            return DEFAULT_VALUE;
        }

        scope.startGroup(-849030798);

        // Attribute uses bits under mask 14 and policy bits under mask 112. Example: changed=4
        // gives 4^6=2, which is not >4, but 4&6==4, so it counts as changed without asking the
        // scope; changed=0 gives 6>4, so the scope is asked.
        boolean changedAttribute = ((changed & 14) ^ 6) > 4 && scope.changed(attribute) || (changed & 6) == 4;
        boolean changedPolicy = ((changed & 112) ^ 48) > 32 && scope.changed(equality) || (changed & 48) == 32;
        boolean shouldUpdate = changedAttribute | changedPolicy;
        Object cached = scope.rememberedValue();

        // EMPTY means nothing is remembered yet, so the first call always builds a value.
        if (shouldUpdate || cached == Sentinels.EMPTY) {
            cached = new DefaultValue(attribute, equality);
            scope.updateRememberedValue(cached);
        }

        DefaultValue value = (DefaultValue) cached;
        scope.endGroup(false);
        return value;
    }
}
