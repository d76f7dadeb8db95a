package unnamed;

public interface KeyedFloatValue extends ContextElement {
    float getFloatValue();

    @Override
    default ContextKey getKey() {
        return AppHelper.KIND_8;
    }
}
