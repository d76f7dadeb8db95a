package unnamed;

import androidx.media3.extractor.SeekMap;

/** A media3 seek map (ChunkIndex is one). */
public interface FrameCallback extends SeekMap {
}
