package unnamed;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.Supplier;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Resumable chunked upload of one file through the uploads API: opens a session (kept in the
 * slot, so a later run resumes it), sends the file in chunks of chunkMegabytes MiB from the
 * server's offset, and stores the file's URL in the slot when the server has it all. Between
 * chunks it checks whether the work was stopped.
 */
public final class CacheDataSourceFactory {
    public final UploadClient client;
    public final int chunkMegabytes;
    public final Supplier stopped;

    public CacheDataSourceFactory(UploadClient client, int chunkMegabytes, Supplier stopped) {
        this.client = client;
        this.chunkMegabytes = chunkMegabytes;
        this.stopped = stopped;
    }

    public void upload(File file, String mimeType, long length, UploadSlot slot, UploadProgressListener listener)
            throws IOException, UploadHttpException {
        try {
            long offset;
            // A new session's starting offset comes from the server's reply rather than being
            // assumed zero.
            if (slot.sessionId == null) {
                MediaAttachCallback started = start(file.getName(), mimeType, length);
                slot.sessionId = (String) started.payload;
                offset = started.userId;
                // Saved right after the session id is set, so a run stopped later can resume this
                // session.
                listener.store.upsertJob(listener.job);
            } else {
                try {
                    // Resuming: the server's byte count decides where to continue.
                    offset = client.fetchUploadStatus(slot.sessionId).userId;
                } catch (UploadNotFoundException lost) {
                    throw new UploadLostException(lost.getMessage());
                }
            }
            // At least one MiB even for a zero or negative setting; e.g. 4 gives 4,194,304 bytes.
            byte[] buffer = new byte[Math.max(1, chunkMegabytes) * 1024 * 1024];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                while (offset < length) {
                    // Checked only between chunks, so a chunk already being sent completes.
                    if (Boolean.TRUE.equals(stopped.get())) throw new UploadCancelledException();
                    in.seek(offset);
                    // The last chunk is cut to what remains: a 10 MiB file in 4 MiB chunks sends
                    // 4, 4 and 2.
                    int len = in.read(buffer, 0, (int) Math.min(buffer.length, length - offset));
                    // Zero or end of file means the file is now shorter than length.
                    if (len <= 0) throw new IOException("The file changed while uploading");
                    MediaAttachCallback status;
                    try {
                        status = client.uploadChunk(slot.sessionId, offset, buffer, len);
                    } catch (UploadConflictException conflict) {
                        // The server holds a different number of bytes: continue from there.
                        status = client.fetchUploadStatus(slot.sessionId);
                    } catch (UploadNotFoundException lost) {
                        throw new UploadLostException(lost.getMessage());
                    }
                    // Continues from the server's count, not offset plus len, so bytes it did not
                    // accept are sent again.
                    offset = status.userId;
                    listener.onProgress(offset);
                    if (status.target != null) {
                        slot.url = (String) status.target;
                        return;
                    }
                }
            }
            // Everything was sent but the reply carried no URL yet: ask once more.
            MediaAttachCallback status = client.fetchUploadStatus(slot.sessionId);
            if (status.target == null) throw new IOException("The server has not finished the upload yet");
            slot.url = (String) status.target;
        } catch (UploadNotFoundException notFound) {
            // The uploads API itself is missing (404 on opening a session).
            throw new UploadHttpException(404, notFound.getMessage());
        } catch (UploadRejectedException rejected) {
            throw new UploadHttpException(rejected.code, rejected.getMessage());
        } catch (UploadConflictException conflict) {
            throw new IOException(conflict.getMessage());
        }
    }

    /** POST uploads with the file's name, type and size: the new session and its offset. */
    private MediaAttachCallback start(String fileName, String mimeType, long size)
            throws IOException, UploadNotFoundException, UploadConflictException, UploadRejectedException {
        JsonObject body = new JsonObject();
        body.addProperty("fileName", fileName);
        body.addProperty("contentType", mimeType);
        body.addProperty("size", size);
        Request request = new Request.Builder()
                .url(client.uploadUrl)
                .post(RequestBody.create(body.toString(), UploadClient.JSON_TYPE))
                .build();
        return client.executeRequest(request);
    }
}
