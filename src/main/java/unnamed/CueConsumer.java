package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;

/** Takes the timed cues a parser emits. */
public interface CueConsumer extends Consumer<CuesWithTiming> {
}
