package unnamed;

/** Where a message writes its serialized bytes (AbstractMessage.writeTo). */
public interface OutputSink {
}
