package unnamed;

import androidx.media3.extractor.TrackOutput;

/** Where the sample being read sits in the queue's data, its size and encryption. */
public final class SampleExtras {
    /**
     * offset is a position in the whole queue, not within one block.
     */
    public long offset;
    public int size;
    public TrackOutput.CryptoData cryptoData;
}
