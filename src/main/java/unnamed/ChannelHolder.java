package unnamed;

import kotlinx.coroutines.channels.SendChannel;

/** Holds a channel that is closed when its producer is done. */
public final class ChannelHolder {
    /**
     * The channel is fixed at construction, and the holder never swaps it.
     */
    public final SendChannel channel;

    public ChannelHolder(SendChannel channel) {
        this.channel = channel;
    }
}
