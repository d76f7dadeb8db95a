package unnamed;

/** A sender or receiver suspended in a channel slot until its element is taken or given. */
public interface SuspendedWaiter {
}
