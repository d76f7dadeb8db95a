package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;

import android.os.Bundle;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

/**
 * Several small roles picked by {@code kind}: kind 1 ({@link #PLAIN_BODY}) is the response
 * converter that reads the whole body into memory; subclasses read package signatures.
 */
public class SignatureLookup implements Converter<ResponseBody, ResponseBody> {
    /**
     * Kind 1 is the converter that buffers the whole body before handing it on.
     */
    public static final SignatureLookup PLAIN_BODY = new SignatureLookup(1);
    /** The plain instance (kind 0), for callers that only need a SignatureLookup. */
    public static final SignatureLookup INSTANCE = new SignatureLookup(0);

    /** An answer that only says it came over the messenger carries no data: it becomes null. */
    public static final SuccessContinuation<Bundle, Bundle> messengerContinuation =
            bundle -> Tasks.forResult(bundle != null && bundle.containsKey("google.messenger") ? null : bundle);

    public final int kind;

    public SignatureLookup(int kind) {
        this.kind = kind;
    }

    /** The buffered copy lets the caller read the body after the connection is released. */
    @Override
    public ResponseBody convert(ResponseBody value) throws IOException {
        try {
            Buffer buffer = new Buffer();
            // The whole body is read into memory at once, so a large download is held entirely in
            // the buffer.
            value.source().readAll(buffer);
            // The content type and length of the original body carry over to the buffered copy
            // unchanged.
            return ResponseBody.create(buffer, value.contentType(), value.contentLength());
        } finally {
            // The original is closed even when reading fails, so the connection is always
            // released.
            value.close();
        }
    }

    /** The signing certificates of a package. */
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // GET_SIGNING_CERTIFICATES needs API 28 or later. A package that is not installed throws
        // NameNotFoundException.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo.getApkContentsSigners();
    }
}
