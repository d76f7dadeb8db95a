package unnamed;

/** Rejects approach-layout nodes (kind flag 0x200) where they can't be wrapped. */
public final class ApproachNodeSupport {
    /**
     * Always throws, whatever the modifier is; the argument only goes into the message.
     */
    public static void reject(LayoutModifier modifier) {
        throw new IllegalStateException("Approach layout node can't be wrapped here: " + modifier);
    }
}
