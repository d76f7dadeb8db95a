/*
 * Keeps one catalog registry for the whole process and loads it lazily, either from a copy saved
 * in the app's files or from the bundled asset, whichever has the higher revision. getCatalog uses
 * double-checked locking over the volatile field, so the load runs only while no registry is
 * stored; if the load throws, the field stays null and the next call tries again. appContext must
 * be set before the first load, otherwise nothing can be read and loading ends in
 * IllegalStateException. A saved file that fails to parse is deleted, and the asset is used
 * instead. writeCatalog writes to a temporary file and then renames it over catalog.json.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CatalogManager {

    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Being volatile, this field lets the unlocked first read in getCatalog see a fully built
     * registry once another thread has assigned it.
     */
    public static volatile LocalizedNameRegistry catalog = null;
    public static long lastModified = 0L;
    public static Context appContext = null;
    public static okhttp3.OkHttpClient updateListener = null;
    public static Handler handler = null;
    public static boolean dirty = false;

    public static LocalizedNameRegistry getCatalog() {
        LocalizedNameRegistry localCatalogRegistry = catalog;
        if (localCatalogRegistry == null) {
            synchronized (CatalogManager.class) {
                // The field is read again under the lock because another thread may have finished
                // loading while this one waited.
                localCatalogRegistry = catalog;
                if (localCatalogRegistry == null) {
                    localCatalogRegistry = loadSavedCatalog();
                    catalog = localCatalogRegistry;
                }
            }
        }
        return localCatalogRegistry;
    }

    public static LocalizedNameRegistry loadSavedCatalog() {
        if (appContext != null) {
            File savedFile = new File(appContext.getFilesDir(), "catalog.json");
            if (savedFile.exists()) {
                try {
                    LocalizedNameRegistry savedRegistry =
                            LocalizedNameRegistry.parse(readStream(new FileInputStream(savedFile)));
                    LocalizedNameRegistry bundledRegistry = loadBundledCatalog();
                    // On a tie the saved copy wins, and a newer bundled asset wins, for example
                    // bundled revision 5 against saved revision 4; the saved file stays on disk
                    // either way.
                    return (bundledRegistry != null && bundledRegistry.revision > savedRegistry.revision) ? bundledRegistry : savedRegistry;
                } catch (Exception error) {
                    Log.w("CatalogManager", "saved catalog unreadable, using bundled one", error);
                    // Deleting the unreadable file sends later loads straight to the asset instead
                    // of trying the same parse again.
                    savedFile.delete();
                }
            }
        }
        LocalizedNameRegistry bundledRegistry = loadBundledCatalog();
        if (bundledRegistry != null) {
            return bundledRegistry;
        }
        // This is reached when appContext is null or when the asset cannot be opened or parsed.
        throw new IllegalStateException("assets/catalog.json missing or invalid");
    }

    public static LocalizedNameRegistry loadBundledCatalog() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        try {
            return LocalizedNameRegistry.parse(readStream(context.getAssets().open("catalog.json")));
        } catch (Exception error) {
            Log.e("CatalogManager", "bundled catalog unreadable", error);
            return null;
        }
    }

    public static String readStream(InputStream inputStream) throws IOException {
        String result;
        try {
            ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            int count;
            // read returns -1 at the end of the stream, which ends the loop; every chunk is
            // appended before the bytes are decoded as UTF-8.
            while ((count = inputStream.read(chunk)) > 0) {
                outputBuffer.write(chunk, 0, count);
            }
            result = outputBuffer.toString("UTF-8");
        } catch (Throwable error) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        // On success the stream is closed only after decoding, and an error from close then
        // propagates as an IOException.
        inputStream.close();
        return result;
    }

    public static void writeCatalog(String json) throws IOException {
        File tmpFile = new File(appContext.getFilesDir(), "catalog.json.tmp");
        try (FileOutputStream fileOut = new FileOutputStream(tmpFile)) {
            fileOut.write(json.getBytes(StandardCharsets.UTF_8));
        }
        File finalFile = new File(appContext.getFilesDir(), "catalog.json");
        // The previous catalog.json is replaced only after the temporary file is complete, and
        // renameTo reports failure only through its boolean, which is turned into an IOException
        // here.
        if (!tmpFile.renameTo(finalFile)) {
            throw new IOException("rename failed");
        }
    }

    public static void resetDirtyFlag() {
        synchronized (CatalogManager.class) {
            // The flag is cleared under the same class lock that getCatalog uses while loading.
            dirty = false;
        }
    }
}
