package unnamed;

/** Told when a continuation waiting in slot index is cancelled. */
public interface CancelCause {
    void onCancellation(int index, Throwable cause);
}
