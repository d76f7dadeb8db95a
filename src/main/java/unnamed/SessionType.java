package unnamed;

/**
 * What a playback session plays, as reported with its statistics (for example "content" or
 * "ad").
 */
public final class SessionType {
    public final String name;

    public SessionType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the name alone, as reported with the statistics.
        return name;
    }
}
