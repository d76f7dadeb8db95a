package unnamed;

/** Base of the fixed char matchers that are built once and shared. */
public abstract class ConstantBase extends CharFilter {
}
