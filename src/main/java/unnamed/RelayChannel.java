package unnamed;

import java.io.Serializable;

/** Where a Relay sends each result, under its id. */
public interface RelayChannel {
    void send(int id, Serializable payload);
}
