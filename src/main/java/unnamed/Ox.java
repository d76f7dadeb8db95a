package unnamed;

/** A source of media data: o adds a transfer listener. */
public interface Ox {
    void o(IL0 transferListener);
}
