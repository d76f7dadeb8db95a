package unnamed;

import java.io.IOException;

/** The chunked-upload service: send a chunk at an offset, or ask how far an upload got. */
public interface UploadApi {
    /**
     * Sends len bytes of chunkData, placed at offset within the upload.
     */
    MediaAttachCallback uploadChunk(String uploadId, long offset, byte[] chunkData, int len)
            throws IOException, UploadNotFoundException, UploadConflictException, UploadRejectedException;

    /**
     * Declares no UploadConflictException, since no offset is sent.
     */
    MediaAttachCallback fetchUploadStatus(String uploadId)
            throws IOException, UploadNotFoundException, UploadRejectedException;
}
