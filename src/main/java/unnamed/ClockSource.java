package unnamed;

/** The shared wall clock; kind tells which clock the instance stands for. */
public final class ClockSource {
    public static ClockSource instance;

    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    /**
     * Always system wall time in milliseconds, whatever kind holds.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
