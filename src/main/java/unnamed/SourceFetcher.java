package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.FileLoader;

import java.io.File;
import java.io.IOException;

/**
 * Opens a local source for Glide: kind 0 decodes a data URI string with a DataDecoder, kind 1
 * opens a file with a FileOpener. The opened data is closed on cleanup.
 */
public final class SourceFetcher implements DataFetcher {
    public final int kind;
    public final Object model;
    public final Object reader;
    /**
     * This holds what loadData opened so cleanup can close it. It stays null until a load
     * succeeds.
     */
    private Object data;

    public SourceFetcher(int kind, Object model, Object reader) {
        this.kind = kind;
        this.model = model;
        this.reader = reader;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        try {
            if (kind == 0) {
                // Kind 0 needs a String model and a DataDecoder reader. A mismatch throws
                // ClassCastException, which the catch does not handle.
                data = ((DataUrlLoader.DataDecoder) reader).decode((String) model);
            } else {
                data = ((FileLoader.FileOpener) reader).open((File) model);
            }
            callback.onDataReady(data);
        } catch (IllegalArgumentException | IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Nothing was opened, so there is nothing to close.
        if (data == null) {
            return;
        }
        try {
            if (kind == 0) {
                ((DataUrlLoader.DataDecoder) reader).close(data);
            } else {
                ((FileLoader.FileOpener) reader).close(data);
            }
        } catch (IOException ignored) {
            // Nothing is left to do with a source that fails to close.
        }
    }

    /**
     * A load runs to completion inside loadData, so there is nothing to cancel.
     */
    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        // The class comes from the reader, not from the model.
        return kind == 0 ? ((DataUrlLoader.DataDecoder) reader).getDataClass() : ((FileLoader.FileOpener) reader).getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        // Data URIs and files are both reported as local.
        return DataSource.LOCAL;
    }
}
