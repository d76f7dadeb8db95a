package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Runs the frame block with the current time in nanoseconds, as the frame time. */
public final class FrameBlock implements Function2 {
    public final ChildLayoutFunction block;
    public final Continuation completion;

    public FrameBlock(ChildLayoutFunction block, Continuation completion) {
        this.block = block;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The time is read when this is invoked, not when it was built. The scope and continuation
        // arguments are ignored.
        return block.invoke(System.nanoTime());
    }
}
