package unnamed;

/** Reads the program table that a stream carries on a packet id. */
public final class ProgramTableReader {
    public final TransportStreamReader reader;
    /**
     * The packet id the table's sections arrive on.
     */
    public final int pid;

    public ProgramTableReader(TransportStreamReader reader, int pid) {
        this.reader = reader;
        this.pid = pid;
    }
}
