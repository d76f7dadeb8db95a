package unnamed;

import android.os.Bundle;

/** A request sent to a remote service: its arguments. */
public final class Request {
    public final Bundle args;

    public Request(Bundle args) {
        this.args = args;
    }
}
