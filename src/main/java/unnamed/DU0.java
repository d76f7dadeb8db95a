package unnamed;

import java.util.Arrays;

/** Cursor over a goal row's variables: s is the current variable, t the row it belongs to. */
public class DU0 {
    public Object s;
    public Object t;

    public DU0(Object row) {
        this.t = row;
    }

    @Override
    public String toString() {
        // When s is not a VB0, it prints as an empty marker followed by s.
        if (!(s instanceof VB0)) {
            return "[ ] " + s;
        }
        return Arrays.toString(((VB0) s).y) + " " + ((VB0) s).s;
    }
}
