package unnamed;

/** Reads the sections of a transport stream table. */
public interface SectionConsumer {
    void onSourceInfoRefreshed(SourceInfo source, WritableTrack track, SourcePlugin plugin);

    void parseTransportStream(BitReader reader);
}
