package unnamed;

import java.util.ArrayList;

/** A list of registered observers. */
public final class Observers extends ArrayList<Object> {
}
