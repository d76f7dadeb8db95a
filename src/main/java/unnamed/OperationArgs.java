package unnamed;

/** The parameters a recorded change is applied with, as collectParam sees them. */
public interface OperationArgs extends ComposeScope {
}
