package unnamed;

import java.io.IOException;

/** Writes the fields of one protobuf message type through a field writer. */
public interface ProtoSchema {
    /**
     * message is an instance of the one type this schema writes.
     */
    void writeTo(Object message, MultiRoleWrapper writer) throws IOException;
}
