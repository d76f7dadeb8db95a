package unnamed;

import java.util.function.BiFunction;
import java.util.function.Function;

/** Maps one element with the mapper and the extra argument given (kind 21: element first). */
public final class MappingFunction implements Function {
    public final BiFunction mapper;
    public final int kind;
    public final Object extra;

    public MappingFunction(BiFunction mapper, int kind, Object extra) {
        this.mapper = mapper;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public Object apply(Object element) {
        // The element always goes first and extra second, whatever kind holds.
        return mapper.apply(element, extra);
    }
}
