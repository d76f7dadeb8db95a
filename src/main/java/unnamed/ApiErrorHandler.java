package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Maps an API answer to the items a caller works with; {@code kind} says which. 0 and 6: a page
 * of products to the active Product models; 7: a window of products (offers) to Products; 1: user
 * DTOs to User models; 3 and 5: the DTOs of a page as they are (order and product sync).
 */
public final class ApiErrorHandler implements Function {
    public final int kind;
    public final EltatroRepository repository;

    public ApiErrorHandler(int kind, EltatroRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object apply(Object body) {
        // Kinds 3, 5 and any unlisted kind fall to the default copy.
        switch (kind) {
            case 0:
            case 6:
                return EltatroRepository.toProducts(content(body));
            case 7:
                return EltatroRepository.toProducts(body == null ? null : ((ApiDtos.ProductWindowDto) body).items);
            case 1: {
                ArrayList users = new ArrayList();
                for (Object dto : content(body)) {
                    users.add(EltatroRepository.toUser(repository, (ApiDtos.UserDto) dto, null));
                }
                return users;
            }
            default:
                // A fresh list, so the caller can change it without touching the DTO's list.
                return new ArrayList(content(body));
        }
    }

    /** The items of a page, or of a plain list; none for no body. */
    public static List content(Object body) {
        if (body instanceof ApiDtos.PageResponse) {
            List items = ((ApiDtos.PageResponse) body).content;
            // A page with a null content list counts as empty, so content never returns null.
            return items != null ? items : Collections.emptyList();
        }
        if (body instanceof List) return (List) body;
        return Collections.emptyList();
    }
}
