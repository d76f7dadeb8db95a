package unnamed;

import com.google.common.base.Function;

/** Kind 15: an object's simple class name (an extractor's name in error messages). */
public final class NameFunction implements Function<Object, String> {
    public final int kind;

    public NameFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object input) {
        return input.getClass().getSimpleName();
    }
}
