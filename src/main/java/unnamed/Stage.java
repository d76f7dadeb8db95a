package unnamed;

import kotlin.coroutines.Continuation;

/** One suspending stage of a chain, run (or run on) with the continuation that holds its state. */
public interface Stage {
    /**
     * Run again with the same continuation when a suspended stage resumes.
     */
    Object execute(Continuation continuation);
}
