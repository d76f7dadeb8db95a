package unnamed;

/** The value a composer slot holds before anything is remembered in it. */
public final class EmptySlot {
    /**
     * One shared instance stands for every empty slot.
     */
    public static final AppHelper EMPTY = new AppHelper(0);
}
