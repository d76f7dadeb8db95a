package unnamed;

/**
 * Single-method run callback; the shared DEFAULT is a DefaultAction built with 27.
 */
public interface SimpleAction {
    DefaultAction DEFAULT = new DefaultAction(27);

    void run();
}
