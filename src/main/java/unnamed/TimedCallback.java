package unnamed;

import android.util.Log;

import com.eltatro.models.Message;

import java.util.List;

/**
 * Passes a conversation page on (kind 6), after noting how many of its messages are newer than the
 * newest one stored locally ("since").
 */
public final class TimedCallback implements MessageSink {
    public final int kind;
    public final long since;
    public final MessageSink callback;

    public TimedCallback(int kind, long since, MessageSink callback) {
        this.kind = kind;
        this.since = since;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A failed response or a null body is passed on without counting.
        if (response.isSuccessful() && response.body != null) {
            int newer = 0;
            for (Message m : (List<Message>) response.body) {
                // Strictly newer: a message stamped exactly at since is not counted.
                if (m.getTimestamp() > since) newer++;
            }
            Log.d("DataManager", "conversation page: " + newer + " message(s) newer than local");
        }
        // Always passed on, successful or not; the count only feeds the log.
        callback.onResponse(call, response);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(call, t);
    }
}
