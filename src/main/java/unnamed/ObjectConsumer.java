package unnamed;

import androidx.media3.common.util.Consumer;

/** A media3 consumer of any object. */
public interface ObjectConsumer extends Consumer<Object> {
}
