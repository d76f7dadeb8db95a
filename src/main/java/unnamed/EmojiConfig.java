package unnamed;

/**
 * Emoji set-up found for this device: loader fetches the emoji font and its metadata.
 */
public final class EmojiConfig {
    /**
     * Typed as Object; callers cast it to the loader type they expect.
     */
    public final Object loader;

    public EmojiConfig(Object loader) {
        this.loader = loader;
    }
}
