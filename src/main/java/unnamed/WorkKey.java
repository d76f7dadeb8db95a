package unnamed;

/**
 * Identifies one run of a piece of work: its id and the generation of its spec.
 */
public final class WorkKey {
    public final String id;
    public final int generation;

    public WorkKey(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorkKey)) {
            return false;
        }
        WorkKey other = (WorkKey) o;
        // Keys are equal only when both id and generation match, so two generations of one work
        // are different keys. id must not be null or this throws.
        return id.equals(other.id) && generation == other.generation;
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + generation;
    }
}
