/*
 * Continuation that resumes a Stage: invokeSuspend stores the resumed result in value, sets the
 * top bit of flags and passes itself back into stage.execute.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainSubscriber extends ContinuationImpl {
    public final Stage stage;
    public int flags;
    public Object value;
    public Stage resumeStage;

    public ChainSubscriber(Stage stateMachine, CompletionCallback continuation) {
        super(continuation);
        this.stage = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.stage.execute(this);
    }
}
