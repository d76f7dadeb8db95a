package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Hands the body of a successful response, mapped by {@code mapper}, to a {@link ProductsCallback}
 * as one page (items, total, whether more follow); an error response or a failure goes to its
 * onError with the server's message. The three-argument form (kind 1) reports success with no
 * items, for calls whose answer has no body.
 */
public final class ApiResultCallback implements MessageSink {
    public final EltatroRepository repository;
    public final ProductsCallback callback;
    public final Function mapper;
    /**
     * When false, error responses and failures are dropped without telling the callback.
     */
    public final boolean reportErrors;
    public final int kind;

    public ApiResultCallback(EltatroRepository repository, ProductsCallback callback, Function mapper, boolean reportErrors) {
        this.repository = repository;
        this.callback = callback;
        this.mapper = mapper;
        this.reportErrors = reportErrors;
        this.kind = 0;
    }

    public ApiResultCallback(EltatroRepository repository, ProductsCallback callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.mapper = null;
        this.reportErrors = true;
        // With no mapper the raw body is used, and a body that is not a list yields no items.
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful()) {
            if (reportErrors) callback.onError(EltatroRepository.extractErrorMessage(response));
            return;
        }
        Object body = response.body;
        Object mapped = mapper != null ? mapper.apply(body) : body;
        // Anything that is not a list, null included, becomes an empty page. The list is copied so
        // the callback owns it.
        ArrayList items = mapped instanceof List ? new ArrayList((List) mapped) : new ArrayList();
        // For a plain list the total is its size and nothing more follows. A page of 20 with
        // totalElements 95 and last false gives 20 items, total 95, hasMore true.
        long total = items.size();
        boolean hasMore = false;
        if (body instanceof ApiDtos.PageResponse) {
            ApiDtos.PageResponse page = (ApiDtos.PageResponse) body;
            total = page.totalElements;
            hasMore = !page.last;
        } else if (body instanceof ApiDtos.ProductWindowDto) {
            ApiDtos.ProductWindowDto window = (ApiDtos.ProductWindowDto) body;
            total = window.total;
            hasMore = window.hasMore;
        }
        callback.onLoaded(items, total, hasMore);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        if (reportErrors) callback.onError(t.getMessage() != null ? t.getMessage() : t.toString());
    }
}
