package unnamed;

/** A listener held by a {@link ListenerRegistry}. */
public class RegisteredListener {
}
