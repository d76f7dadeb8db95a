package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter for a type the Excluder skips in one or both directions: a skipped read consumes the
 * value and gives null, a skipped write writes null; otherwise the next adapter Gson has for the
 * type does the work.
 */
public final class ExclusionTypeAdapter extends TypeAdapter {
    private final Excluder excluder;
    private final boolean skipDeserialize;
    private final boolean skipSerialize;
    private final Gson gson;
    private final TypeToken type;
    private TypeAdapter delegate;

    public ExclusionTypeAdapter(Excluder excluder, boolean skipDeserialize, boolean skipSerialize, Gson gson, TypeToken type) {
        this.excluder = excluder;
        this.skipDeserialize = skipDeserialize;
        this.skipSerialize = skipSerialize;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // skipValue consumes the whole value, nested arrays and objects included, so the reader
        // stays in step for the next field.
        if (skipDeserialize) {
            in.skipValue();
            return null;
        }
        return delegate().read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (skipSerialize) {
            // Writes null in place of the value; whether that null shows in the output depends on
            // the writer's serializeNulls setting.
            out.nullValue();
            return;
        }
        delegate().write(out, value);
    }

    /**
     * Looked up lazily, only when a direction is not skipped; passing the excluder makes Gson
     * return the next adapter after it, so this adapter never delegates to itself.
     */
    private TypeAdapter delegate() {
        TypeAdapter d = delegate;
        if (d == null) {
            d = delegate = gson.getDelegateAdapter(excluder, type);
        }
        return d;
    }
}
