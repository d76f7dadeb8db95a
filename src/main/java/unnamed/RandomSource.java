/*
 * Kotlin Random whose subclasses expose a backing java.util.Random through getRandom.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends kotlin.random.Random {
    public abstract Random getRandom();
}
