package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Takes the items of a finished paged load for the user {@code key} and hands their ids, in order
 * and without repeats, to {@code sink}. Kind 3: the favourite products (ProductDtos or Products).
 */
public final class KeyedCallback implements Consumer {
    public final String key;
    public final int kind;
    public final MessageSink sink;

    public KeyedCallback(String key, int kind, MessageSink sink) {
        this.key = key;
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public void accept(Object items) {
        ArrayList ids = new ArrayList();
        for (Object o : (List) items) {
            // Takes ProductDtos, Products or plain id strings. Anything else gives no id and is
            // skipped.
            String id = o instanceof ApiDtos.ProductDto ? ((ApiDtos.ProductDto) o).id
                    : o instanceof Product ? ((Product) o).getId()
                    : o instanceof String ? (String) o : null;
            // The first occurrence keeps its place. Later repeats and null ids are dropped.
            if (id != null && !ids.contains(id)) ids.add(id);
        }
        sink.onResponse(null, MessageListResult.success(ids));
    }
}
