package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import com.eltatro.api.dto.ApiDtos;

/**
 * One page of a {@link EltatroRepository#loadPages} run: adds the page's items (mapped by
 * {@code transform}) to {@code accumulated} and fetches the next page, until the last one; then
 * hands all items to {@code transformed}. An HTTP error or a failure goes to {@code callback}.
 */
public final class PagedCallback implements MessageSink {
    public final EltatroRepository repository;
    public final MessageSink callback;
    public final ArrayList accumulated;
    public final Function transform;
    public final int page;
    public final Consumer transformed;
    public final PagedSource source;

    public PagedCallback(EltatroRepository repository, MessageSink callback, ArrayList accumulated, Function transform,
                         int page, Consumer transformed, PagedSource source) {
        this.repository = repository;
        this.callback = callback;
        this.accumulated = accumulated;
        this.transform = transform;
        this.page = page;
        this.transformed = transformed;
        this.source = source;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // An HTTP error ends the run: transformed never gets the items gathered so far, and no
        // further page is fetched.
        if (!response.isSuccessful()) {
            callback.onFailure(null, new HttpStatusException(response.code(),
                    EltatroRepository.extractErrorMessage(response)));
            return;
        }
        Object body = response.body;
        // transform may return null for a page; that adds nothing and also ends paging.
        List items = (List) transform.apply(body);
        if (items != null) accumulated.addAll(items);
        // Only a page that says more follow, and that brought items, leads to another request.
        boolean more = body instanceof ApiDtos.PageResponse && !((ApiDtos.PageResponse) body).last
                && items != null && !items.isEmpty();
        if (more) {
            // The same accumulated list is handed to each later page, so items keep page order.
            source.fetchPage(page + 1).enqueue(new PagedCallback(repository, callback, accumulated, transform,
                    page + 1, transformed, source));
        } else {
            // Runs once per successful run, with the shared list itself.
            transformed.accept(accumulated);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // A network failure goes on with a null call, just like an HTTP error.
        callback.onFailure(null, t);
    }
}
