package unnamed;

import java.util.Random;

/**
 * Subclasses decide which Random instance getRandom returns.
 */
public abstract class RandomSource extends ExtensionBase {
    public abstract Random getRandom();
}
