/*
 * Writes crash-report session metadata as JSON text files named user-data, keys or internal-keys
 * inside a per-session subdirectory of dir, creating that subdirectory when needed. A failure to
 * create the directory drops the write, and an I/O error is only logged.
 */
package unnamed;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes the metadata of a crash-report session (the user id, custom keys) as JSON files in the
 * session's directory under dir.
 */
public final class MetadataStore {
    public final File dir;

    public MetadataStore(File dir) {
        this.dir = dir;
    }

    public void writeValue(String sessionId, String value) {
        JSONObject json = new JSONObject();
        try {
            // A null user id is stored as JSON null rather than omitted, so the userId key is
            // present in the file.
            json.put("userId", value == null ? JSONObject.NULL : value);
        } catch (org.json.JSONException e) {
            return;
        }
        write(sessionId, "user-data", json.toString());
    }

    public void writeMap(String sessionId, Map map, boolean internal) {
        write(sessionId, internal ? "internal-keys" : "keys", new JSONObject(map).toString());
    }

    private void write(String sessionId, String name, String text) {
        File sessionDir = new File(dir, sessionId);
        if (!sessionDir.isDirectory() && !sessionDir.mkdirs()) {
            return;
        }
        // FileOutputStream truncates an existing file, so each call replaces the earlier content.
        // Try-with-resources closes the writer even on error.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(sessionDir, name)), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            android.util.Log.w("FirebaseCrashlytics", "Error serializing " + name + " for session " + sessionId, e);
        }
    }
}
