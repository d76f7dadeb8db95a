package unnamed;

/** A chunk sample stream as its wrappers see it: the position it has read to. */
public class ChunkSampleStreamHost {
    public long position;
}
