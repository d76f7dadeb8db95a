package unnamed;

/** What MessageChannel.trySend returns when the message could not be queued (the channel is full). */
public final class FailedResult {
}
