package unnamed;

import java.util.Collections;
import java.util.List;

/** The observers told after each global state change; replaced as a whole under lock. */
public final class ProcessState {
    public static final Object lock = new Object();
    public static List processes = Collections.emptyList();
    /** The next id handed out under lock. */
    public static int nextId = 1;
}
