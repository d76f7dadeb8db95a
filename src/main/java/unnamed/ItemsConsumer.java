package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * The second list of a two-list full sync arrived: it is joined with the first (one entry per id,
 * the second list's entry wins) and handed to the sink. Kind 0: order DTOs, handed on as Orders;
 * kind 1: product DTOs, handed on as they are (to a VisibilityCallback).
 */
public final class ItemsConsumer implements Consumer {
    public final List first;
    public final MessageSink sink;
    public final int kind;

    public ItemsConsumer(List first, MessageSink sink, int kind) {
        this.first = first;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void accept(Object second) {
        // LinkedHashMap keeps first-seen order. A later put for the same id replaces the value but
        // keeps its original position.
        LinkedHashMap byId = new LinkedHashMap();
        ArrayList all = new ArrayList(first);
        all.addAll((List) second);
        for (Object o : all) {
            // Null entries are skipped. So are entries whose id is null, below.
            if (o == null) continue;
            // Any kind other than 0 is read as a ProductDto, so a mismatched kind throws
            // ClassCastException.
            String id = kind == 0 ? ((ApiDtos.OrderDto) o).id : ((ApiDtos.ProductDto) o).id;
            if (id != null) byId.put(id, o);
        }
        ArrayList out = new ArrayList();
        for (Object o : byId.values()) {
            out.add(kind == 0 ? EltatroRepository.toOrder((ApiDtos.OrderDto) o) : o);
        }
        // Always reports success, with a null call.
        sink.onResponse(null, MessageListResult.success(out));
    }
}
