/*
 * Glide model loader that reads Integer models as raw resource ids. buildLoadData keys the load on
 * the id and hands over a DescriptorFetcher, which opens the resource as an AssetFileDescriptor in
 * loadData. Glide later calls cleanup, which closes that descriptor again.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;

/** Loads raw resources by id as file descriptors (kind 1), e.g. a video or sound in res/raw. */
public final class FileLoader implements ModelLoader {
    public final Context context;
    public final int kind;

    public FileLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return new LoadData(new ObjectKey(model), new DescriptorFetcher(context.getResources(), (Integer) model));
    }

    @Override
    public boolean handles(Object model) {
        // Any Integer is accepted, even one that names no resource. Such a load fails later, in
        // loadData, with NotFoundException.
        return model instanceof Integer;
    }

    static final class DescriptorFetcher implements DataFetcher {
        private final Resources resources;
        private final int resId;
        private AssetFileDescriptor descriptor;

        DescriptorFetcher(Resources resources, int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        @Override
        public void loadData(Priority priority, DataCallback callback) {
            try {
                descriptor = resources.openRawResourceFd(resId);
                callback.onDataReady(descriptor);
            } catch (Resources.NotFoundException e) {
                // A missing id is reported to Glide as a failed load rather than thrown. The
                // descriptor field stays null, so cleanup then has nothing to close.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                    // Nothing more to release.
                }
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class getDataClass() {
            return AssetFileDescriptor.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device rather than from the network.
            return DataSource.LOCAL;
        }
    }
}
