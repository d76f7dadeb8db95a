package unnamed;

/** Maps a result code reported by a source to the kind of result it stands for. */
public interface ResultCallbacks {
    /**
     * code is the source's own result code; returns the kind it maps to.
     */
    int mapKind(int code);
}
