package unnamed;

import androidx.media3.extractor.ExtractorsFactory;

/**
 * Supplies a fresh set of media extractors for each source it is used for.
 */
public interface ExtractorsProvider extends ExtractorsFactory {
}
