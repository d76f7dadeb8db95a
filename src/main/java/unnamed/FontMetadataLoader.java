/*
 * Fetches the first font a font request yields and builds a Typeface and a memory-mapped buffer of
 * its file. A MetadataRepo built from the two goes to the callback. The work runs on the executor
 * read under the lock, or on the calling thread when none is set. Every failure on the way reaches
 * onFailure instead of onResult: a bad status, no fonts, a non-OK font or a file that would not
 * open.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.MetadataRepo;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Loads the emoji font from the device's font provider and builds its metadata, on the executor
 * set under lock (the caller's background thread).
 */
public class FontMetadataLoader implements ResourceLifecycle {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        // Only the application context is kept, so a shorter-lived context passed in is not held
        // by the loader.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void initializeAsync(NameFormatter callback) {
        Executor runOn;
        // The executor is read once under the lock; setting it later does not change where this
        // load runs.
        synchronized (lock) {
            runOn = executor;
        }
        Runnable load = () -> {
            try {
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                FontsContractCompat.FontInfo[] fonts = result.getFonts();
                if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || fonts == null || fonts.length == 0) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                // Only the first font of the family is used, even when several are returned.
                FontsContractCompat.FontInfo font = fonts[0];
                if (font.getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + font.getResultCode() + ")");
                }
                Typeface typeface = FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[]{font});
                ByteBuffer buffer = TypefaceCompatUtil.mmap(context, null, font.getUri());
                if (typeface == null || buffer == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                // An exception thrown by onResult itself is also caught and reported through
                // onFailure.
                callback.onResult(MetadataRepo.create(typeface, buffer));
            } catch (Throwable t) {
                callback.onFailure(t);
            }
        };
        if (runOn != null) {
            runOn.execute(load);
        } else {
            // With no executor, the fetch and mmap run on the calling thread, which blocks until
            // the callback has returned.
            load.run();
        }
    }
}
