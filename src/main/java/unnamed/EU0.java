package unnamed;

/** Cache of the solver's rows and variables, shared by the rows of one system. */
public class EU0 {
}
