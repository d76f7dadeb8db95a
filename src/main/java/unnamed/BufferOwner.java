package unnamed;

/** Owner of a data buffer. */
public interface BufferOwner {
}
