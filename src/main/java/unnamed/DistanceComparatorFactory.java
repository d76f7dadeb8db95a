package unnamed;

import java.util.Map;
import java.util.function.ToDoubleFunction;

/** Sort key: an item's distance from the map given (items without one sort last). */
public final class DistanceComparatorFactory implements ToDoubleFunction<Object> {
    public final Map distances;
    public final int kind;

    public DistanceComparatorFactory(Map distances, int kind) {
        this.distances = distances;
        this.kind = kind;
    }

    @Override
    public double applyAsDouble(Object item) {
        Object value = distances.get(item);
        // A missing entry gets MAX_VALUE and sorts after every real distance; stored values must
        // be Numbers.
        return value == null ? Double.MAX_VALUE : ((Number) value).doubleValue();
    }
}
