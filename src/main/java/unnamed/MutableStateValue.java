package unnamed;

/** A state value that can also be written. */
public interface MutableStateValue extends AnimationStateBase {
    void setValue(Object value);
}
