package unnamed;

import java.io.File;

/**
 * Hands a file prepared off the main thread to its screen, on the UI thread; kind picks the use.
 * Kind 2: the new profile photo, which is kept and uploaded.
 */
public final class FileTask implements Runnable {
    public final ProfileFragment fragment;
    public final File file;
    public final int kind;

    public FileTask(ProfileFragment fragment, File file, int kind) {
        this.fragment = fragment;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // The fragment may have been detached while the file was prepared; then the file is
            // dropped and nothing is uploaded.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.photoFile = file;
            fragment.uploadProfileImage(file);
            return;
        }
        // Only kind 2 exists; any other kind is a programming error.
        throw new IllegalStateException("Unknown file task " + kind);
    }
}
