package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client for the chunked-upload API.
 *
 * PUT /api/uploads/{id}?offset=N — send data chunk
 * GET /api/uploads/{id} — query current status
 *
 * All requests are synchronous (blocking) — call from a background thread.
 */
public final class UploadClient implements UploadApi {

  public static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
  public static final MediaType OCTET_STREAM_TYPE = MediaType.get("application/octet-stream");

  public final OkHttpClient client;
  public final String uploadUrl;

  public UploadClient() {
    // Reuse the app's shared client but override timeouts for large-file upload.
    OkHttpClient.Builder builder = EltatroRepository.getInstance().httpClient.newBuilder();
    // Connect, write and read each get their own limit. The 120 s call timeout then caps the whole
    // request on top of those.
    builder.connectTimeout(20L, TimeUnit.SECONDS);
    builder.writeTimeout(30L, TimeUnit.SECONDS);
    builder.readTimeout(45L, TimeUnit.SECONDS);
    builder.callTimeout(120L, TimeUnit.SECONDS);
    this.client = builder.build();
    this.uploadUrl = EltatroRepository.apiUrl("https://api.marketplace.example/api/uploads");
  }

  // ── API Methods ──────────────────────────────────────────────────────────────

  /**
   * PUT /api/uploads/{uploadId}?offset=N — send a chunk of file data at the given
   * offset. Returns progress response with received bytes.
   *
   * @param uploadId the upload ID
   * @param offset current byte position of this chunk in the file
   * @param chunkData raw bytes for this chunk
   * @param len number of bytes from chunkData to send
   * @throws UploadConflictException on HTTP 409
   * @throws UploadNotFoundException on HTTP 404
   * @throws IOException on network / server error
   */
  @Override
  public final MediaAttachCallback uploadChunk(String uploadId, long offset,
          byte[] chunkData, int len)
          throws IOException, UploadNotFoundException, UploadConflictException, UploadRejectedException {
    // Builds PUT {uploadUrl}/{uploadId}?offset={offset}. For example, offset 1048576 gives
    // "?offset=1048576".
    Request.Builder builder = new Request.Builder();
    builder.url(uploadUrl + "/" + uploadId + "?offset=" + offset);
    // Only the first len bytes of chunkData are sent (create() checks that 0..len fits inside
    // chunkData). A reused buffer with stale bytes after len is fine.
    RequestBody body = RequestBody.create(chunkData, OCTET_STREAM_TYPE, 0, len);
    builder.method("PUT", body);
    return executeRequest(builder.build());
  }

  /**
   * GET /api/uploads/{uploadId} — get current status of an in-progress upload.
   */
  @Override
  public final MediaAttachCallback fetchUploadStatus(String uploadId)
          throws IOException, UploadNotFoundException, UploadRejectedException {
    Request.Builder builder = new Request.Builder();
    builder.url(uploadUrl + "/" + uploadId);
    builder.method("GET", null);
    try {
      // A 409 on a status query is turned into a plain IOException, so UploadConflictException
      // only ever comes from uploadChunk.
      return executeRequest(builder.build());
    } catch (UploadConflictException ex) {
      throw new IOException(ex.getMessage());
    }
  }

  // ── Request executor + response parser ──────────────────────────────────────

  public final MediaAttachCallback executeRequest(Request request)
          throws IOException, UploadNotFoundException, UploadConflictException, UploadRejectedException {
    // The response is closed on every path, including the throws below.
    try (Response response = client.newCall(request).execute()) {
      // The body is read fully before the status check so error bodies can be parsed. A missing
      // body is treated as "".
      String bodyStr = response.body() != null ? response.body().string() : "";
      int code = response.code();

      if (!response.isSuccessful()) {
        String errMsg = parseErrorMessage(code, bodyStr);
        // 409 and 404 are checked before the generic code ranges so they keep their own exception
        // types.
        if (code == 409) {
          throw new UploadConflictException(errMsg);
        }
        if (code == 404) {
          throw new UploadNotFoundException(errMsg);
        }
        // Auth, timeout, rate-limit and server errors are reported as IOException,
        // not as a rejection of the upload.
        if (code == 401 || code == 403 || code == 408 || code == 429 || code >= 500) {
          throw new IOException("HTTP " + code + ": " + errMsg);
        }
        // Interrupted transfers are reported as IOException too.
        if (errMsg.toLowerCase(java.util.Locale.ROOT).contains("interrupted")) {
          throw new IOException("HTTP " + code + ": " + errMsg);
        }
        // Any other failing code, e.g. 400 or 413, is a rejection that carries its code.
        throw new UploadRejectedException(code, errMsg);
      }

      // A success body must be a JSON object. A malformed or non-object body is rethrown below as
      // IOException.
      JsonObject obj = JsonParser.parseString(bodyStr).getAsJsonObject();
      // An absent field and a JSON null are treated alike: null for the strings, 0 for received.
      String uploadId = obj.has("uploadId") && !(obj.get("uploadId") instanceof JsonNull)
              ? obj.get("uploadId").getAsString() : null;
      long received = obj.has("received") && !(obj.get("received") instanceof JsonNull)
              ? obj.get("received").getAsLong() : 0L;
      if (obj.has("size") && !(obj.get("size") instanceof JsonNull)) {
        obj.get("size").getAsLong();
      }
      String url = obj.has("url") && !(obj.get("url") instanceof JsonNull)
              ? obj.get("url").getAsString() : null;
      return new MediaAttachCallback(received, uploadId, url);
    } catch (IllegalStateException | JsonParseException e) {
      throw new IOException("Unexpected reply from the server", e);
    }
  }

  /**
   * "message" wins over "error" when both are present. A body that cannot be parsed, or that has
   * neither field, gives "HTTP <code>", e.g. "HTTP 413".
   */
  public static String parseErrorMessage(int code, String bodyStr) {
    try {
      JsonObject errObj = JsonParser.parseString(bodyStr).getAsJsonObject();
      // The error body may be {"message":"..."} or {"error":"..."}
      if (errObj.has("message") && !(errObj.get("message") instanceof JsonNull)) {
        return errObj.get("message").getAsString();
      }
      if (errObj.has("error") && !(errObj.get("error") instanceof JsonNull)) {
        return errObj.get("error").getAsString();
      }
    } catch (Exception ignored) {
    }
    return "HTTP " + code;
  }
}
