package unnamed;

import android.util.Log;

/**
 * Records how a connection ended: the connection's and the stream's status codes and the error, if
 * any; report records a status for one source.
 */
public class StatusSink {
    public int connectionStatus;
    public int streamStatus;
    public Throwable error;

    public void setStatus(int connectionStatus, int streamStatus, Throwable error) {
        this.connectionStatus = connectionStatus;
        this.streamStatus = streamStatus;
        this.error = error;
        // Codes are recorded in every case. Only an error is logged.
        if (error != null) Log.w("StatusSink", "closed with " + connectionStatus + "/" + streamStatus, error);
    }

    public void report(Object source, int status) {
        // source is not read. Only the stream status changes; the connection status and error
        // stay.
        this.streamStatus = status;
    }
}
