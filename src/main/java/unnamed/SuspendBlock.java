package unnamed;

/** A suspend block of one argument; the handle it resumes when done comes second. */
public interface SuspendBlock {
    /**
     * data is the block's one argument; handle is resumed once the block is done.
     */
    Object invokeSuspend(Object data, Object handle);
}
