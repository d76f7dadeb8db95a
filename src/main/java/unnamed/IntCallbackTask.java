/*
 * Defers a call of a one-argument function with a fixed int, passed boxed as an Integer, and
 * returns Unit when invoked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackTask implements Function0 {
    public final Function1 container;
    public final int onFailure;

    @Override
    public final Object invoke() {
        container.invoke(Integer.valueOf(this.onFailure));
        return Unit.INSTANCE;
    }

    public IntCallbackTask(int i, Function1 callback) {
        this.onFailure = i;
        this.container = callback;
    }
}
