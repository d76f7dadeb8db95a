package unnamed;

/** The backends a Client reports to. */
public class Backends {
}
