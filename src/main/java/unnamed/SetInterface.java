package unnamed;

import java.util.Set;

/** A set that is never changed in place. */
public interface SetInterface extends Set {
}
