/*
 * A continuation frame for SuspendingOperation.execute that keeps values saved across a suspension
 * together with a resume label. On resume it stores the incoming result, sets the label's high bit
 * and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeState extends ContinuationImpl {

    public Object savedFirst;

    public Object savedInput;

    public Object savedSecond;

    public int resumeLabel;

    public final SuspendingOperation owner;

    public SuspendResumeState(SuspendingOperation operation, ContinuationHandle continuation) {
        super(continuation);
        this.owner = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedSecond = obj;
        resumeLabel |= 0x80000000;
        return owner.execute(this);
    }
}
