/*
 * Turns a support call's answer into SupportLoadCallback calls. A non-success response or a
 * transport failure becomes onError, and a success is routed by kind.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

/**
 * Support-thread calls for a SupportLoadCallback: kind 1 a loaded thread (SupportThreadDto),
 * kind 2 a sent message or appeal (SupportMessageDto).
 */
public final class ApiCallbackAdapter implements MessageSink {
    public final EltatroRepository repository;
    public final SupportLoadCallback callback;
    public final int kind;

    public ApiCallbackAdapter(EltatroRepository repository, SupportLoadCallback callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // This is checked before the kind, so no success path ever sees an error response.
        if (!response.isSuccessful()) {
            callback.onError(EltatroRepository.extractErrorMessage(response));
            return;
        }
        switch (kind) {
            case 1:
                ApiDtos.SupportThreadDto thread = (ApiDtos.SupportThreadDto) response.body;
                // A success with no body gives onLoaded(null) rather than an error.
                callback.onLoaded(thread != null ? thread.messages : null);
                return;
            default:
                // Every kind other than 1 lands here, and the body is not read.
                callback.onSent();
                return;
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onError(t.getMessage() != null ? t.getMessage() : t.toString());
    }
}
