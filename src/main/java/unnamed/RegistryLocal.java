package unnamed;

/** The composition local that carries the current SaveableRegistry; none by default. */
public final class RegistryLocal {
    public SaveableRegistry current;
}
