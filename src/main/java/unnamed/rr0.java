package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** An executor that can be released: s releases r. */
public final class rr0 implements Executor {
    public final Executor r;
    public final Consumer s;

    public rr0(Executor r, Consumer s) {
        this.r = r;
        this.s = s;
    }

    @Override
    public void execute(Runnable command) {
        // Only forwards to r; s is not called when running a command.
        r.execute(command);
    }
}
