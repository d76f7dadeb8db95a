package unnamed;

import java.io.IOException;

/**
 * Forwards one load error, with its captured details, to each listener it is given.
 */
public final class LoadErrorCallback
implements ResultConsumer {
    public final OffersCallback request;
    public final ResponseModel response;
    public final StatusCode status;
    public final IOException error;
    public final boolean retry;

    public LoadErrorCallback(OffersCallback offersCallback, ResponseModel responseModel, StatusCode statusCode, IOException iOException, boolean bl) {
        this.request = offersCallback;
        this.response = responseModel;
        this.status = statusCode;
        this.error = iOException;
        this.retry = bl;
    }

    @Override
    public final void accept(Object object) {
        OffersView offersView = (OffersView)object;
        OffersCallback offersCallback = this.request;
        // The window index and period id come from the request, not from the listener.
        int n = offersCallback.windowIndex;
        IOException iOException = this.error;
        boolean bl = this.retry;
        offersView.onLoadError(n, (MediaPeriodId)offersCallback.mediaPeriodId, this.response, this.status, iOException, bl);
    }
}
