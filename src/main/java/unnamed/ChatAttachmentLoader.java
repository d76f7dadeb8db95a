/*
 * Runs the attachment import for a batch of picked URIs and hands the outcome back through
 * LoadFailureRunnable. Images only need a resolved file path. Documents are looked up through the
 * content resolver for a display name and a size, then copied into a "chat_documents" folder under
 * the app's files directory. Each URI either adds one Attachment to the result list or adds one to
 * the error count, and only the list and the count reach the UI thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.eltatro.activities.ChatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Turns picked URIs into Attachment entries and posts the list and the failure count to the
 * activity on the UI thread. kind 0 handles images; every other value handles documents.
 */
public final class ChatAttachmentLoader implements Runnable {
    public final List uris;
    public final Context context;
    public final ChatActivity activity;
    public final int kind; // 0 = images, anything else = documents

    public ChatAttachmentLoader(ChatActivity activity, ArrayList uris, Context context, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.uris = uris;
        this.context = context;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            Context context = this.context;
            List uris = this.uris;
            ChatActivity callingActivity = this.activity;
            int flags = ChatActivity.DEFAULT_FLAGS;
            callingActivity.getClass();
            ArrayList result = new ArrayList();
            int errorCount = 0;
            // Each URI whose path cannot be resolved counts as one failure. Each resolved path
            // becomes an IMAGE attachment with a fixed image/jpeg type and no file name.
            for (Uri uri : (List<Uri>) uris) {
                String path = ColorMathUtils.resolvePath(context, uri);
                if (path == null) {
                    errorCount++;
                } else {
                    // Only the path part of the resolved string is used for the size. File.length
                    // gives 0 when the file does not exist, so a stale path yields a zero-size
                    // attachment rather than an error.
                    Uri fileUri = Uri.parse(path);
                    String p = fileUri.getPath();
                    File file = new File(p);
                    long size = file.length();
                    Attachment attachment = new Attachment(size, "IMAGE", path, null, "image/jpeg");
                    result.add(attachment);
                }
            }
            // The final argument is 0 here and 1 in the document branch.
            callingActivity.runOnUiThread(new LoadFailureRunnable(callingActivity, errorCount, result, 0));
        } else {
            Context context = this.context;
            List uris = this.uris;
            ChatActivity callingActivity = this.activity;
            int flags = ChatActivity.DEFAULT_FLAGS;
            callingActivity.getClass();
            ArrayList result = new ArrayList();
            int errorCount = 0;
            for (Uri uri : (List<Uri>) uris) {
                String fileName = null;
                try {
                    if (uri != null) {
                        // Any exception from the display-name query is swallowed, and fileName
                        // stays null, which is handled by the fallbacks further down.
                        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                int index = cursor.getColumnIndex("_display_name");
                                if (index >= 0) {
                                    fileName = cursor.getString(index);
                                }
                            }
                        } catch (Exception e) {
                            // Ignored
                        }
                    }
                } catch (Exception e) {
                    // Ignored
                }

                long fileSize = 0;
                try {
                    if (uri != null) {
                        // A second, separate query reads _size. A missing or null column leaves
                        // fileSize at 0, and a size of 0 later falls back to the length of the
                        // copied file.
                        try (Cursor cursorSize = context.getContentResolver().query(uri, null, null, null, null)) {
                            if (cursorSize != null && cursorSize.moveToFirst()) {
                                int sizeIndex = cursorSize.getColumnIndex("_size");
                                if (sizeIndex >= 0 && !cursorSize.isNull(sizeIndex)) {
                                    fileSize = cursorSize.getLong(sizeIndex);
                                }
                            }
                        } catch (Exception e) {
                            // Ignored
                        }
                    }
                } catch (Exception e) {
                    // Ignored
                }

                String mimeType = context.getContentResolver().getType(uri);
                File baseDir = context.getFilesDir();
                File docsDir = new File(baseDir, "chat_documents");
                
                // Copy the document into app storage so it stays readable later
                String finalPath = null;
                // If the folder neither exists nor can be created, finalPath stays null and the
                // URI counts as a failure.
                if (docsDir.exists() || docsDir.mkdirs()) {
                    // The extension runs from the last dot, dot included: "report.final.pdf" gives
                    // ".pdf", and a name without a dot gives no extension. The random UUID keeps
                    // documents that share a name from overwriting each other.
                    String extension = (fileName != null && fileName.contains(".")) ? fileName.substring(fileName.lastIndexOf('.')) : "";
                    String filename = "doc_" + UUID.randomUUID() + extension;
                    File targetFile = new File(docsDir, filename);

                    // A null stream or an IOException leaves finalPath null, which makes the URI
                    // count as a failure. The copy moves the data in 8 KB chunks.
                    try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                        if (is != null) {
                            try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                while ((bytesRead = is.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, bytesRead);
                                }
                            }
                            // finalPath holds a file URI string, so it is parsed back to a plain
                            // path below.
                            finalPath = Uri.fromFile(targetFile).toString();
                        }
                    } catch (IOException e) {
                        finalPath = null;
                        e.printStackTrace();
                    }
                }

                if (finalPath == null) {
                    errorCount++;
                } else {
                    String internalPath = Uri.parse(finalPath).getPath();
                    File localFile = new File(internalPath);
                    
                    // Empty fallbacks are filled separately: the name comes from the generated
                    // file, a non-positive size from the copied file's length, and a missing type
                    // becomes application/octet-stream.
                    String outFileName = TextUtils.isEmpty(fileName) ? localFile.getName() : fileName;
                    long outSize = fileSize > 0 ? fileSize : localFile.length();
                    String outMime = TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType;
                    
                    Attachment attachment = new Attachment(outSize, "DOCUMENT", finalPath, outFileName, outMime);
                    result.add(attachment);
                }
            }
            callingActivity.runOnUiThread(new LoadFailureRunnable(callingActivity, errorCount, result, 1));
        }
    }
}
