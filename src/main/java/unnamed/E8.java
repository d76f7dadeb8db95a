package unnamed;

/** The variables of a solver row with their coefficients: f is the count, g and h read entry i. */
public interface E8 {
    int f();

    /**
     * index runs from 0 to f() minus one; g and h with the same index describe one variable.
     */
    VB0 g(int index);

    float h(int index);
}
