/*
 * A Callable with two jobs picked by kind, each run while holding the BackgroundSyncer's monitor.
 * Kind 0 drains all stored heartbeats and encodes them as JSON, compresses that with gzip, then
 * Base64-encodes it and returns the text. Any other kind stores one heartbeat with the current
 * time and the user agent, and returns null.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {

    public final int kind;
    public final BackgroundSyncer heartbeatStore;

    public HeartbeatTask(BackgroundSyncer ds, int kind) {
        this.kind = kind;
        this.heartbeatStore = ds;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        BackgroundSyncer ds;
        switch (this.kind) {
            case 0:
                ds = this.heartbeatStore;
                synchronized (ds) {
                    HeartbeatStorage storage = (HeartbeatStorage) ds.store.get();
                    // Reading and then deleting inside the lock keeps the storing branch of this
                    // task from adding a heartbeat between the two steps.
                    ArrayList entries = storage.getAllHeartbeats();
                    storage.deleteAllHeartbeats();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < entries.size(); i++) {
                        HeartbeatEntry heartBeatAt = (HeartbeatEntry) entries.get(i);
                        JSONObject object = new JSONObject();
                        object.put("agent", heartBeatAt.agent);
                        object.put("dates", new JSONArray(heartBeatAt.dates));
                        jsonArray.put(object);
                    }
                    // The payload has the shape
                    // {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
                    JSONObject object = new JSONObject();
                    object.put("heartbeats", jsonArray);
                    object.put("version", "2");
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    Base64OutputStream base64Os = new Base64OutputStream(os, 11);
                    try {
                        // The streams are nested so bytes flow from JSON through gzip and Base64
                        // into memory. gzip is closed first so its trailer passes through the
                        // Base64 stream before that stream closes.
                        OutputStream gzipOs = new GZIPOutputStream(base64Os);
                        try {
                            gzipOs.write(object.toString().getBytes("UTF-8"));
                        } catch (Throwable th2) {
                            try {
                                gzipOs.close();
                            } catch (Throwable th4) {
                                th2.addSuppressed(th4);
                            }
                            throw th2;
                        }
                        gzipOs.close();
                    } catch (Throwable th6) {
                        try {
                            base64Os.close();
                        } catch (Throwable th8) {
                            th6.addSuppressed(th8);
                        }
                        throw th6;
                    }
                    base64Os.close();
                    // The buffer holds only Base64 text, so decoding it as UTF-8 returns the
                    // encoded string.
                    return os.toString("UTF-8");
                }
            default:
                ds = this.heartbeatStore;
                synchronized (ds) {
                    ((HeartbeatStorage) ds.store.get()).storeHeartbeat(System.currentTimeMillis(), ((UserAgentPublisher) ds.sink.get()).getUserAgent());
                }
                return null;
        }
    }
}
