/*
 * Handles the reply to the support unread request. A failed HTTP status, an empty body or a
 * network failure is only logged. A successful body goes to the listener chosen by kind, either as
 * the bare unread count or as the whole DTO.
 */
package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;

/**
 * Answer of the support unread request. Kind 0 (the profile screen) gets the unread count as a
 * Long; kind 1 (DataManager) gets the whole SupportUnreadDto.
 */
public final class SupportUnreadCallback implements MessageSink {
    public final EltatroRepository repository;
    /**
     * Typed as Object because its real type depends on kind: the first constructor pairs kind 0
     * with a ValueObserver, and the second takes a SupportUnreadListener.
     */
    public final Object listener;
    public final int kind;

    public SupportUnreadCallback(EltatroRepository repository, ValueObserver listener) {
        this.repository = repository;
        this.listener = listener;
        this.kind = 0;
    }

    public SupportUnreadCallback(EltatroRepository repository, SupportUnreadListener listener, int kind) {
        this.repository = repository;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) {
            Log.w("SupportUnread", "support unread failed: HTTP " + response.code());
            return;
        }
        ApiDtos.SupportUnreadDto dto = (ApiDtos.SupportUnreadDto) response.body;
        // The cast below must match the constructor used: kind 0 expects a ValueObserver, and
        // every other kind expects a SupportUnreadListener.
        if (kind == 0) {
            ((ValueObserver) listener).updateCount(Long.valueOf(dto.unread));
        } else {
            ((SupportUnreadListener) listener).updateCount(dto);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("SupportUnread", "support unread failed: " + t.getMessage());
    }
}
