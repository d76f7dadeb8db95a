package unnamed;

import androidx.media3.extractor.ExtractorsFactory;

/** A media3 extractors factory: gives the extractors that may read a media container. */
public interface ExtractorProvider extends ExtractorsFactory {
}
