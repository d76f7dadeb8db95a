package unnamed;

/**
 * Holds one fixed value; resolve ignores its source argument.
 */
public final class ValueHolder2 implements ValueSink, ValueVisitor {
    public final Object value;

    /**
     * Only obj is kept; the factory and time are ignored.
     */
    public ValueHolder2(ValueFactory valueFactory, Object obj, long time) {
        this.value = obj;
    }

    public ValueHolder2(Object value) {
        this.value = value;
    }

    @Override
    public void dispatch(Object obj) {
        ((TargetObject) obj).getClass();
    }

    @Override
    public Object resolve(MediaSource source) {
        return this.value;
    }
}
