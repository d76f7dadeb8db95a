package unnamed;

/** The linear system a solver row belongs to. */
public class I20 {
}
