package unnamed;

import androidx.media3.extractor.text.SubtitleParser;

/** Holds the subtitle parser factory that decides how a side-loaded subtitle track is read. */
public final class ProcessorHolder {
    /**
     * Every side-loaded track is read through this one factory.
     */
    public final SubtitleParser.Factory factory;

    public ProcessorHolder(SubtitleParser.Factory factory) {
        this.factory = factory;
    }
}
