package unnamed;

import androidx.compose.runtime.Composer;

/** The value a composer's slot holds before anything is remembered in it. */
public final class Sentinels {
    /**
     * A slot equal to this has never had anything remembered in it.
     */
    public static final Object EMPTY = Composer.Companion.getEmpty();
}
