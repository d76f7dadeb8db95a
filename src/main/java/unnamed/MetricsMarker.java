package unnamed;

import java.util.function.Function;

/**
 * Maps a value to the one it stands for (a field of it, or what a query row gives).
 */
public interface MetricsMarker extends Function<Object, Object> {
}
