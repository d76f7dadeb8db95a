/*
 * Wraps another MessageSink. A successful response with a body stores the returned id on the order
 * before the re-wrapped result is passed on. Failures are forwarded unchanged.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Order;

public final class OrderIdAssigner implements MessageSink {
    public final Order order;
    public final MessageSink callback;

    public OrderIdAssigner(Order order, MessageSink callback) {
        this.order = order;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ApiCall call, MessageListResult response) {
        if (response.rawResponse.isSuccessful()) {
            if (response.body != null) {
                // The body is cast to an order DTO, and its id is written to the shared order
                // before the callback sees the result.
                this.order.setOrderId(((ApiDtos.OrderDto) response.body).id);
            }
        }
        // Runs whether or not the id was set, and always passes null as the call.
        this.callback.onResponse(null, EltatroRepository.wrapResult(response));
    }

    @Override
    public final void onFailure(ApiCall call, Throwable th) {
        this.callback.onFailure(null, th);
    }
}
