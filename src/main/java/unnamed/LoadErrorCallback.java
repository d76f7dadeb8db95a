/*
 * Captures one load error (the dispatcher, load info, media data, exception and a boolean) and
 * delivers it to whatever MediaSourceEventListener is passed to accept. The event is forwarded as
 * onLoadError, using the dispatcher's window index and media period id. Because the event is
 * captured up front, the same instance can deliver it to any number of listeners, one accept call
 * each.
 */
package unnamed;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher;

import java.io.IOException;

public final class LoadErrorCallback
implements ResultConsumer {
    public final EventDispatcher request;
    public final LoadEventInfo response;
    public final MediaLoadData status;
    public final IOException error;
    public final boolean retry;

    public LoadErrorCallback(EventDispatcher offersCallback, LoadEventInfo responseModel, MediaLoadData statusCode, IOException iOException, boolean bl) {
        this.request = offersCallback;
        this.response = responseModel;
        this.status = statusCode;
        this.error = iOException;
        this.retry = bl;
    }

    @Override
    public final void accept(Object object) {
        MediaSourceEventListener offersView = (MediaSourceEventListener)object;
        EventDispatcher offersCallback = this.request;
        int n = offersCallback.windowIndex;
        IOException iOException = this.error;
        boolean bl = this.retry;
        // The stored boolean fills the last parameter of onLoadError, which in Media3's listener
        // says whether the load was canceled.
        offersView.onLoadError(n, (MediaPeriodId)offersCallback.mediaPeriodId, this.response, this.status, iOException, bl);
    }
}
