/*
 * Lets a Gson adapter be handed out before the adapter it forwards to exists: callers create it,
 * later assign typeAdapter, and from then on read and write pass straight through.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Forwards to an adapter that is set later, for types with cyclic dependencies. */
public final class DelegatingTypeAdapter extends TypeAdapter {
    /**
     * Stays null until resolved; while it is null, read and write throw IllegalStateException
     * instead of producing anything.
     */
    public TypeAdapter typeAdapter = null;

    public DelegatingTypeAdapter() {}

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Copied to a local so the null check and the call use the same reference.
        TypeAdapter typeAdapter = this.typeAdapter;
        if (typeAdapter != null) {
            return typeAdapter.read(jsonReader);
        }
        throw new IllegalStateException(
                "Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        TypeAdapter typeAdapter = this.typeAdapter;
        if (typeAdapter != null) {
            typeAdapter.write(jsonWriter, obj);
            return;
        }
        throw new IllegalStateException(
                "Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }
}
