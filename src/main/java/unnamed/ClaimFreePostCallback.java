/*
 * A caller's MessageSink is wrapped here. A successful claim is turned into a result holding only
 * postCredits, any other response goes through wrapResult, and failures are passed on. Every call
 * to the caller uses a null ApiCall.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

/** Passes on the post credits the server holds after claiming the free post. */
public final class ClaimFreePostCallback implements MessageSink {
    public final MessageSink callback;

    public ClaimFreePostCallback(MessageSink callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (response.isSuccessful() && response.body != null) {
            // A null body takes the else branch even when the status is successful.
            callback.onResponse(null, MessageListResult.success(((ApiDtos.AdjustCreditsResponse) response.body).postCredits));
        } else {
            callback.onResponse(null, EltatroRepository.wrapResult(response));
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(null, t);
    }
}
