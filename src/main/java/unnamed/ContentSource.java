package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content received from another app (paste, drop, keyboard): its clip, source and flags. */
public interface ContentSource {
    ClipData getClip();

    int getSource();

    int getFlags();

    /**
     * android.view.ContentInfo exists only from API 31, so callers must guard this on older
     * devices.
     */
    ContentInfo getContentInfo();
}
