package unnamed;

/** A font style (normal or italic). */
public final class UN {
}
