package unnamed;

/** Marks a scoped function that lives for the length of its scope. */
public interface Lifecycle {
}
