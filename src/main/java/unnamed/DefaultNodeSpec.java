/*
 * Provides a shared default node spec built with (0, 0, 3); its apply ignores the scope, record
 * and callback and only clears the slot.
 */
package unnamed;

public final class DefaultNodeSpec extends BaseNodeSpec {
    public static final DefaultNodeSpec DEFAULT;

    static {
        DEFAULT = new DefaultNodeSpec(0, 0, 3);
    }

    @Override
    public final void apply(ComposeScope scope, ComposeRecord record, ComposeSlot slot, ComposeCallback callback) {
        slot.clear();
    }

    public DefaultNodeSpec(int first, int second, int third) {
        super(first, second, third);
    }
}
