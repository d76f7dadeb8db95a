package unnamed;

/**
 * Something that can be expanded or collapsed; state 0 is collapsed.
 */
public interface Collapsible {
    void setState(int state);
}
