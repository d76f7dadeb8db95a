package unnamed;

/** A task run off the caller's thread; 14 finishes releasing a Kn0 period. */
public final class d2 implements Runnable {
    public final int kind;
    public final Object target;

    public d2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 14 does anything. Every other kind runs as a no-op.
        switch (kind) {
            case 14:
                ((Kn0) target).x();
                break;
            default:
                break;
        }
    }
}
