package unnamed;

/** A registration the repository keeps while a listener is attached; the app calls no member of it. */
public interface ListenerHandle {
}
