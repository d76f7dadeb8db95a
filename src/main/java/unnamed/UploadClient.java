package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * HTTP client for the chunked-upload API.
 *
 * PUT /api/uploads/{id}?offset=N — send data chunk
 * GET /api/uploads/{id} — query current status
 *
 * All requests are synchronous (blocking) — call from a background thread.
 */
public final class UploadClient implements UploadApi {

  /**
   * Both types are built once in the static block below, after MediaType's pattern has been
   * touched.
   */
  public static final MediaType JSON_TYPE;
  public static final MediaType OCTET_STREAM_TYPE;

  public final OkHttpClient client;
  public final String uploadUrl;

  static {
    // Touches MediaType's pattern so its static state is set up first.
    Pattern typePattern = MediaType.TYPE_PATTERN;
    JSON_TYPE = MediaTypes.get("application/json; charset=utf-8");
    OCTET_STREAM_TYPE = MediaTypes.get("application/octet-stream");
  }

  public UploadClient() {
    // Reuse the app's shared client but override timeouts for large-file upload.
    HttpClientBuilder builder = AppRepository.getInstance().httpClient.newBuilder();
    // Connect, write and read each get their own limit. The 120 s call timeout then caps the whole
    // request on top of those.
    builder.connectTimeout = HttpUtil.checkDuration("timeout", 20L, TimeUnit.SECONDS);
    builder.writeTimeout = HttpUtil.checkDuration("timeout", 30L, TimeUnit.SECONDS);
    builder.readTimeout = HttpUtil.checkDuration("timeout", 45L, TimeUnit.SECONDS);
    builder.callTimeout = HttpUtil.checkDuration("timeout", 120L, TimeUnit.SECONDS);
    this.client = new OkHttpClient(builder);
    this.uploadUrl = "https://api.marketplace.example/api/uploads";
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
  public final MediaAttachCallback uploadChunk(String uploadId, long offset,
          byte[] chunkData, int len)
          throws IOException, UploadNotFoundException, UploadConflictException, UploadRejectedException {
    // Builds PUT {uploadUrl}/{uploadId}?offset={offset}. For example, offset 1048576 gives
    // "?offset=1048576".
    RequestBuilder builder = new RequestBuilder();
    builder.url(uploadUrl + "/" + uploadId + "?offset=" + offset);
    // Checks that the range 0..len fits inside chunkData before any body is built.
    HttpUtil.checkOffsetAndCount(chunkData.length, 0, len);
    // Only the first len bytes of chunkData are sent. A reused buffer with stale bytes after len
    // is fine.
    ByteArrayBody body = new ByteArrayBody(OCTET_STREAM_TYPE, len, chunkData, 0);
    builder.method("PUT", body);
    return executeRequest(builder.build());
  }

  /**
   * GET /api/uploads/{uploadId} — get current status of an in-progress upload.
   */
  public final MediaAttachCallback fetchUploadStatus(String uploadId)
          throws IOException, UploadNotFoundException, UploadRejectedException {
    RequestBuilder builder = new RequestBuilder();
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

  public final MediaAttachCallback executeRequest(MediaSource request)
          throws IOException, UploadNotFoundException, UploadConflictException, UploadRejectedException {
    // The response is closed on every path, including the throws below.
    try (ResultStatus response = client.newCall(request).execute()) {
      // The body is read fully before the status check so error bodies can be parsed. A missing
      // body is treated as "".
      String bodyStr = response.body != null ? response.body.string() : "";
      int code = response.code;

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
      JsonObjectNode obj = DialogHelper.parseJson(bodyStr).getAsJsonObject();
      MemberMap members = obj.members;
      // An absent field and a JSON null are treated alike: null for the strings, 0 for received.
      String uploadId = members.containsKey("uploadId") && !(obj.get("uploadId") instanceof JsonNullNode)
              ? obj.get("uploadId").getAsString() : null;
      long received = members.containsKey("received") && !(obj.get("received") instanceof JsonNullNode)
              ? obj.get("received").getAsLong() : 0L;
      if (members.containsKey("size") && !(obj.get("size") instanceof JsonNullNode)) {
        obj.get("size").getAsLong();
      }
      String url = members.containsKey("url") && !(obj.get("url") instanceof JsonNullNode)
              ? obj.get("url").getAsString() : null;
      return new MediaAttachCallback(received, uploadId, url);
    } catch (IllegalStateException | JsonFormatException e) {
      throw new IOException("Unexpected reply from the server", e);
    }
  }

  /**
   * "message" wins over "error" when both are present. A body that cannot be parsed, or that has
   * neither field, gives "HTTP <code>", e.g. "HTTP 413".
   */
  public static String parseErrorMessage(int code, String bodyStr) {
    try {
      JsonObjectNode errObj = DialogHelper.parseJson(bodyStr).getAsJsonObject();
      // The error body may be {"message":"..."} or {"error":"..."}
      if (errObj.members.containsKey("message") && !(errObj.get("message") instanceof JsonNullNode)) {
        return errObj.get("message").getAsString();
      }
      if (errObj.members.containsKey("error") && !(errObj.get("error") instanceof JsonNullNode)) {
        return errObj.get("error").getAsString();
      }
    } catch (Exception ignored) {
    }
    return "HTTP " + code;
  }
}
