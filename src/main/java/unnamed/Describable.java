package unnamed;

/** A function that tells how many arguments it takes. */
public interface Describable {
    int getFixedValue();
}
