package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Function;

/**
 * A mapping picked by kind: 11 the name a users list row sorts by (lower case); 15 the items of
 * one page of a paged answer, as they are.
 */
public final class NewListFactory<R> implements Function<Object, R> {
    public final int kind;

    public NewListFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public R apply(Object value) {
        switch (kind) {
            case 11:
                return (R) ((UserListItem) value).getDisplayName().toLowerCase(Locale.getDefault());
            default: {
                ApiDtos.PageResponse page = (ApiDtos.PageResponse) value;
                return (R) (page == null || page.content == null ? new ArrayList<>() : page.content);
            }
        }
    }
}
