package unnamed;

/** A running load: a cancels it. */
public interface O30 {
    void a(boolean released);
}
