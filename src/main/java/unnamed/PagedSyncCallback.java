package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * One page of the cursor-paged product changes sync. The page's items are collected; the first
 * page also goes to firstPage (when set) so it can be shown before the sync ends. While the server
 * has more, the next page is requested from the page's cursor; after the last page the complete
 * handler gets the last cursor and everything collected. An HTTP error becomes a failure (through
 * errorMapper) and, like a network failure, goes to onError.
 */
public final class PagedSyncCallback implements MessageSink {
    public final EltatroRepository repository;
    public final Consumer onError;
    public final ArrayList collected;
    public final Function errorMapper;
    public final int page;
    public final Consumer firstPage;
    public final Poller request;
    public final SyncCompleteHandler complete;

    public PagedSyncCallback(EltatroRepository repository, Consumer onError, ArrayList collected,
                             Function errorMapper, int page, Consumer firstPage,
                             Poller request, SyncCompleteHandler complete) {
        this.repository = repository;
        this.onError = onError;
        this.collected = collected;
        this.errorMapper = errorMapper;
        this.page = page;
        this.firstPage = firstPage;
        this.request = request;
        this.complete = complete;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A successful response without a body also fails, since it has no items or cursor to go
        // on from.
        if (!response.isSuccessful() || response.body == null) {
            // When errorMapper is set, it decides the failure and must return a Throwable.
            fail(errorMapper != null ? (Throwable) errorMapper.apply(response)
                    : new HttpStatusException(response.code(), EltatroRepository.extractErrorMessage(response)));
            return;
        }
        ApiDtos.ChangesResponse body = (ApiDtos.ChangesResponse) response.body;
        List items = body.items();
        // Counts the pages received so far: after page 0 it is 1.
        repository.syncPageCount = page + 1;
        // Only page 0 feeds firstPage, and only when it has items. firstPage gets a copy, so later
        // additions to collected don't show in it.
        if (page == 0 && firstPage != null && !items.isEmpty()) firstPage.accept(new ArrayList<>(items));
        collected.addAll(items);
        // A missing nextSince ends the sync even when hasMore is set, since there is no cursor to
        // continue from.
        if (body.hasMore && body.nextSince != null) {
            request.fetch(body.nextSince, body.nextAfterId).enqueue(new PagedSyncCallback(repository,
                    onError, collected, errorMapper, page + 1, firstPage, request, complete));
            return;
        }
        complete.complete(body, collected);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        fail(t);
    }

    private void fail(Throwable t) {
        // Only failures clear syncing in this class.
        repository.syncing = false;
        onError.accept(t);
    }
}
