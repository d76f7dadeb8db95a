package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;

import java.util.List;
import java.util.Map;

/**
 * Multi-role relay of a repository call's answer to its handler. With a WakeLockManager handler
 * (the broadcast helper) it is the WhatsApp broadcast: the answer (credits left, recipients,
 * skipped numbers) or the failure message goes back to the broadcast's listener. Kind 9 relays
 * a created category (a RequestCallback): the new name is kept among the custom categories and
 * handed to the category picker's callback, or the failure is shown by it.
 */
public final class RepositoryCallback implements MessageSink, RequestCallback {
    public final EltatroRepository repository;
    public final Object handler;
    public final int kind;
    public final DataManager dataManager;

    public RepositoryCallback(EltatroRepository repository, Object handler) {
        this.repository = repository;
        this.handler = handler;
        this.kind = 0;
        this.dataManager = null;
    }

    public RepositoryCallback(int kind, DataManager dataManager, Object handler, boolean unused) {
        this.repository = null;
        this.handler = handler;
        this.kind = kind;
        this.dataManager = dataManager;
    }

    /** Kind 9: the server created the category. */
    @Override
    public void onResult(Object result) {
        Object name = result instanceof Map ? ((Map) result).get("name") : null;
        if (name == null) {
            onFailure("The category was not saved.");
            return;
        }
        List categories = dataManager.loadCustomCategories();
        if (!categories.contains(name)) {
            categories.add(name);
            DataManager.saveCustomCategories(dataManager, categories);
        }
        ((MultiRoleWrapper) handler).onCategoryAdded(name);
    }

    /** Kind 9: the category could not be created. */
    @Override
    public void onFailure(String message) {
        ((MultiRoleWrapper) handler).showToast(message);
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (handler instanceof WakeLockManager) {
            WakeLockManager broadcast = (WakeLockManager) handler;
            if (response.isSuccessful() && response.body != null) {
                broadcast.onBroadcastSent((ApiDtos.BroadcastResponse) response.body);
            } else {
                broadcast.logBroadcastFailure(EltatroRepository.extractErrorMessage(response));
            }
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        if (handler instanceof WakeLockManager) {
            ((WakeLockManager) handler).logBroadcastFailure(t.getMessage());
        }
    }
}
