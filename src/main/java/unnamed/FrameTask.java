/*
 * Runs one action for a stream on a StreamConnection, chosen by taskType: 0 sends a ping, 1 drops
 * a push request, and any other value resets the stream. streamId and code supply the values in
 * every case, and each branch returns -1L.
 */
package unnamed;

import java.io.IOException;

public final class FrameTask extends QueuedTask {
    public final int taskType;

    public final int code;
    public final StreamConnection owner;
    public final int streamId;

    /**
     * Fields are set after the super call.
     */
    public FrameTask(String str, StreamConnection connection, int i, int i2, int i4) {
        super(str, true);
        this.taskType = i4;
        this.owner = connection;
        this.streamId = i;
        this.code = i2;
    }

    @Override
    public final long run() {
        switch (this.taskType) {
            case 0:
                int i = this.streamId;
                int i2 = this.code;
                StreamConnection connection = this.owner;
                connection.getClass();
                try {
                    // streamId and code are sent as the two ping values; an IOException fails the
                    // whole connection with codes 2 and 2.
                    connection.writer.ping(i, i2, true);
                } catch (IOException e) {
                    connection.failConnection(2, 2, e);
                }
                return -1L;
            case 1:
                // getClass here only throws if pushObserver is null.
                this.owner.pushObserver.getClass();
                CodeChecks.checkCode(this.code, "errorCode");
                // Removal holds the connection's monitor, so it cannot interleave with other code
                // synchronized on the same connection.
                synchronized (this.owner) {
                    this.owner.pushRequests.remove(this.streamId);
                }
                return -1L;
            default:
                StreamConnection connection2 = this.owner;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int i3 = this.streamId;
                    int i5 = this.code;
                    connection2.getClass();
                    CodeChecks.checkCode(i5, "statusCode");
                    // code is checked as a status code before the reset is written; a write
                    // failure fails the connection as a failed ping does.
                    connection2.writer.resetStream(i3, i5);
                } catch (IOException e2) {
                    connection2.failConnection(2, 2, e2);
                }
                return -1L;
        }
    }
}
