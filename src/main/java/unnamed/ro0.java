/*
 * Glide DataFetcher for a media store Uri that builds the real fetcher on each loadData call and
 * hands the load to it. With legacy external storage, it queries the content resolver for the
 * entry's file path and uses fileLoader. Otherwise it passes the Uri to networkLoader, marked to
 * require the original when ACCESS_MEDIA_LOCATION is granted. cancel and cleanup forward to the
 * current fetcher. A cancel that arrives while the fetcher is still being built is applied as soon
 * as it exists.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Fetches a media store Uri (API 29+): with legacy external storage through the file loader and
 * the entry's file path, else through the network (Uri) loader, asking for the original when the
 * media location permission is granted.
 */
public final class ro0 implements DataFetcher {
    /**
     * Only the DATA column is asked for; it holds the entry's file path.
     */
    private static final String[] PROJECTION = {MediaStore.MediaColumns.DATA};

    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader networkLoader;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    /**
     * Volatile, so a cancel on another thread and the fetcher set by loadData are seen by each
     * other.
     */
    private volatile boolean isCancelled;
    private volatile DataFetcher delegate;

    public ro0(Context context, ModelLoader fileLoader, ModelLoader networkLoader, Uri uri, int width, int height, Options options, Class dataClass) {
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.networkLoader = networkLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        try {
            DataFetcher local = buildDelegateFetcher();
            if (local == null) {
                callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + this.uri));
                return;
            }
            // Stored before the flag check, so a cancel arriving after this line reaches the
            // delegate directly and one arriving before is caught by the check.
            this.delegate = local;
            if (this.isCancelled) {
                // cancel() sets the flag again and forwards to the delegate just stored, so this
                // load is never started.
                cancel();
            } else {
                local.loadData(priority, callback);
            }
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    private DataFetcher buildDelegateFetcher() throws FileNotFoundException {
        ModelLoader.LoadData result;
        if (Environment.isExternalStorageLegacy()) {
            result = this.fileLoader.buildLoadData(queryForFilePath(this.uri), this.width, this.height, this.options);
        } else {
            Uri toLoad = this.context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ? MediaStore.setRequireOriginal(this.uri) : this.uri;
            result = this.networkLoader.buildLoadData(toLoad, this.width, this.height, this.options);
        }
        // A loader that can't handle the model gives null load data, which loadData reports as a
        // failed load.
        return result != null ? result.fetcher : null;
    }

    private File queryForFilePath(Uri uri) throws FileNotFoundException {
        try (Cursor cursor = this.context.getContentResolver().query(uri, PROJECTION, null, null, null)) {
            // No cursor, or no first row, means the media store has no entry for the Uri.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Failed to media store entry for: " + uri);
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            // TextUtils.isEmpty treats both null and the empty string as no path.
            if (TextUtils.isEmpty(path)) {
                throw new FileNotFoundException("File path was empty in media store for: " + uri);
            }
            return new File(path);
        }
    }

    @Override
    public void cleanup() {
        // Copied to a local first, so a delegate set concurrently is not read twice.
        DataFetcher local = this.delegate;
        if (local != null) {
            local.cleanup();
        }
    }

    @Override
    public void cancel() {
        this.isCancelled = true;
        DataFetcher local = this.delegate;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class getDataClass() {
        return this.dataClass;
    }

    @Override
    public DataSource getDataSource() {
        // Always LOCAL, whichever of the two loaders served the data.
        return DataSource.LOCAL;
    }
}
