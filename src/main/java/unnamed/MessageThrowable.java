package unnamed;

/** A throwable that carries only its message and records no stack trace; kind tells which use made it. */
public final class MessageThrowable extends Throwable {
    public final int kind;

    public MessageThrowable(int kind, String message) {
        super(message);
        this.kind = kind;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
