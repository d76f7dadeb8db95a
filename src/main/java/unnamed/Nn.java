package unnamed;

/**
 * c takes the Throwable that caused the event.
 */
public interface Nn extends JD {
    cY getParent();

    boolean c(Throwable cause);
}
