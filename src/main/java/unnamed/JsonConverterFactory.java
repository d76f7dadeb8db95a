/*
 * Turns objects into JSON request bodies and JSON response bodies back into objects, both through
 * the Gson TypeAdapter for the requested type. converterFor gives the request side, which writes
 * UTF-8 JSON tagged application/json. getConverter gives the response side, which reads one JSON
 * value and then closes the body.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

/** JSON converters made with Gson: request bodies are written as JSON, response bodies read from it. */
public final class JsonConverterFactory extends TypeConverterFactory {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter converterFor(Type type) {
        // The adapter is looked up once per converter and reused for every value that converter
        // handles.
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return value -> {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter under it;
            // without this, characters still held in that writer's buffer would be missing from
            // the bytes read next.
            jsonWriter.close();
            return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
        };
    }

    @Override
    public Converter getConverter(Type type, Annotation[] annotations, RestClient adapterBuilder) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            ResponseBody body = (ResponseBody) value;
            try {
                JsonReader jsonReader = gson.newJsonReader(body.charStream());
                Object result = adapter.read(jsonReader);
                // Content after the first JSON value, such as a second object, makes the
                // conversion fail instead of being silently ignored.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                body.close();
            }
        };
    }
}
