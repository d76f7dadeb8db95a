package unnamed;

/** The screen that a {@link PostHistoryAdapter} reports row actions to. */
public interface PostHistoryHost {
}
