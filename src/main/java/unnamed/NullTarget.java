package unnamed;

/**
 * A supplier with nothing to supply: get() gives null.
 */
public final class NullTarget implements Supplier {
    /**
     * One shared instance is enough, as it holds no state.
     */
    public static final NullTarget INSTANCE = new NullTarget();

    private NullTarget() {
    }

    @Override
    public Object get() {
        return null;
    }
}
