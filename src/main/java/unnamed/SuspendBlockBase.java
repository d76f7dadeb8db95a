package unnamed;

/** A resumable suspend block: arity arguments, completion resumed when it finishes. */
public abstract class SuspendBlockBase implements ResumeHandle {
    public final int arity;
    /**
     * Resumed when this block finishes; copies from createCoroutine take their own completion
     * instead.
     */
    public final ResumeHandle completion;

    public SuspendBlockBase(int arity, ResumeHandle completion) {
        this.arity = arity;
        this.completion = completion;
    }

    /** A fresh copy that takes data and resumes completion. */
    public abstract ResumeHandle createCoroutine(ResumeHandle completion, Object data);
}
