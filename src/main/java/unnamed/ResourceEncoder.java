package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

/** A disk cache: the file stored under a key, and the writing of a new entry for a key. */
public interface ResourceEncoder {
    File getFile(Key key);

    /**
     * writer fills in the contents of the entry stored under key.
     */
    void encode(Key key, LoginCallback writer);
}
