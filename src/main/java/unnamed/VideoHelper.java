package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Small helpers around the short videos attached to listings. */
public final class VideoHelper {
    private VideoHelper() {
    }

    /** A new empty MP4 file for the camera to record into, or null when storage fails. */
    /** A file size for people: "" when unknown (0 or less), else like "820 KB" or "1.4 MB". */
    /** "12 MB → 4.1 MB" when the prepared video is smaller than the original, else null. */
    public static String describeSizes(long originalSize, long preparedSize) {
        // Null when either size is unknown or nothing was saved, e.g. 12 MB against 12 MB.
        if (originalSize <= 0 || preparedSize <= 0 || preparedSize >= originalSize) return null;
        // The arrow is U+2192.
        return formatFileSize(originalSize) + " \u2192 " + formatFileSize(preparedSize);
    }

    public static String formatFileSize(long bytes) {
        // Unknown sizes (0 or less) give "".
        if (bytes <= 0) return "";
        // E.g. 1000 -> "1000 B".
        if (bytes < 1024) return bytes + " B";
        // Locale.US keeps the decimal point whatever the device locale; 1048575 bytes rounds up to
        // "1024 KB".
        if (bytes < 1024L * 1024) return String.format(java.util.Locale.US, "%.0f KB", bytes / 1024.0);
        // E.g. 1468006 bytes -> "1.4 MB".
        return String.format(java.util.Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    public static File createVideoFile(Context context) {
        File dir = new File(context.getFilesDir(), "videos");
        // An existing folder is reused; null only when it can't be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            // createTempFile adds a unique part, so two calls in the same millisecond still get
            // distinct, empty files.
            return File.createTempFile("VID_" + System.currentTimeMillis() + "_", ".mp4", dir);
        } catch (IOException e) {
            return null;
        }
    }

    /** The video's length in milliseconds, or -1 when it cannot be read. */
    public static long getDurationMs(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric value throws NumberFormatException, which the catch turns into -1.
            return value == null ? -1L : Long.parseLong(value);
        } catch (RuntimeException e) {
            return -1L;
        } finally {
            try {
                // Errors from release are ignored so they don't replace the result.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * Copies a picked video into the app's files and returns its file URI as a string, or null
     * when the copy fails.
     */
    public static String getLocalUri(Context context, Uri uri) {
        File copy = createVideoFile(context);
        if (copy == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null for some providers.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[65536];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException | RuntimeException e) {
            // The partial copy is removed.
            copy.delete();
            return null;
        }
        return Uri.fromFile(copy).toString();
    }

    /** Stamps the statistics of a playback session with the session an event belongs to. */
    public static void applySession(SessionStats stats, androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, String sessionId, String clientName) {
        stats.eventTime = eventTime;
        stats.sessionId = sessionId;
        stats.clientName = clientName;
    }

    /** Records in the statistics of a playback session the format a track now plays. */
    public static void applyFormat(SessionStats stats, int trackType, androidx.media3.common.Format format, int flags, int adaptationSetId) {
        stats.trackType = trackType;
        stats.format = format;
        stats.formatFlags = flags;
        stats.adaptationSetId = adaptationSetId;
    }

    public static int clamp(int value, int min, int max) {
        // E.g. clamp(15, 0, 10) = 10 and clamp(-3, 0, 10) = 0.
        return value < min ? min : Math.min(value, max);
    }

    /** Whether the pointer went up in this change. */
    public static boolean changedToUp(PointerChange change) {
        // True only on the change where down goes from true to false.
        return change.previousDown && !change.down;
    }

    /** Whether the pointer went down in this change. */
    public static boolean changedToDown(PointerChange change) {
        // True only on the change where down goes from false to true.
        return !change.previousDown && change.down;
    }
}
