/*
 * A serializable class with one shared static instance and no fields or behavior of its own.
 */
package unnamed;

import java.io.Serializable;

public final class SingletonSerializable implements Serializable {
    public static final SingletonSerializable instance = new SingletonSerializable();
}
