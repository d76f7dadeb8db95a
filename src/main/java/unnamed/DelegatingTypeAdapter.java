package unnamed;

/** Forwards to an adapter that is set later, for types with cyclic dependencies. */
public final class DelegatingTypeAdapter extends JsonTypeAdapter {
    /**
     * Must be set before the first read or write; until then, both throw IllegalStateException.
     */
    public JsonTypeAdapter typeAdapter = null;

    public DelegatingTypeAdapter() {}

    @Override
    public final Object read(JsonReader jsonReader) {
        JsonTypeAdapter typeAdapter = this.typeAdapter;
        if (typeAdapter != null) {
            return typeAdapter.read(jsonReader);
        }
        throw new IllegalStateException(
                "Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        JsonTypeAdapter typeAdapter = this.typeAdapter;
        if (typeAdapter != null) {
            typeAdapter.write(jsonWriter, obj);
            return;
        }
        throw new IllegalStateException(
                "Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }
}
