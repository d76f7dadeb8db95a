package unnamed;

import androidx.media3.common.Format;

/** Hears how the loads of a media session go: each finished or failed load, and format changes. */
public interface LoadEventListener {
    void onTransactionCompleted(Object request, String first, String second);

    /**
     * Takes the same arguments as onTransactionCompleted, plus why the load failed.
     */
    void onTransactionFailed(Object request, String first, String second, LoadError error);

    void onFormatEvent(int trackType, Format format, int reason, int extra);
}
