package unnamed;

/** The value a Composer slot holds before anything is remembered in it. */
public final class ComposerSentinel {
    /**
     * The same object as EmptySlot.EMPTY, so identity checks against either agree.
     */
    public static final Object EMPTY = EmptySlot.EMPTY;
}
