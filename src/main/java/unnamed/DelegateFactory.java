package unnamed;

/** Makes the delegates a DefaultClient works through. */
public interface DelegateFactory {
}
