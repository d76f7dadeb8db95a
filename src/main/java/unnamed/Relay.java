package unnamed;

/** Hands a result on through its channel. */
public final class Relay {
    public final RelayChannel channel;

    public Relay(RelayChannel channel) {
        this.channel = channel;
    }
}
