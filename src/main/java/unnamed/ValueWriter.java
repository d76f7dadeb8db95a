package unnamed;

import java.io.IOException;

/** Writes one field's value; with skipNull a null or default value is left out. */
public interface ValueWriter {
    /**
     * With skipNull false, null and default values are written too.
     */
    void writeString(FieldInfo field, String value, boolean skipNull) throws IOException;

    void writeInt(FieldInfo field, int value, boolean skipNull) throws IOException;
}
