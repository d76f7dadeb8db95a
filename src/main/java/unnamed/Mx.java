package unnamed;

/** Makes data sources. */
public interface Mx {
    Ox n();
}
