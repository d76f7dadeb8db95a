package unnamed;

import kotlin.jvm.functions.Function1;

/** Saver of a value class: a false saved value still restores (to the unspecified value). */
public class xv0 {
    /** Turns the saved value back into the value. */
    public final Function1<Object, Object> s;

    /**
     * s gets the saved value and must return the restored value.
     */
    public xv0(Function1<Object, Object> s) {
        this.s = s;
    }
}
