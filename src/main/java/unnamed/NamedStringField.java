/*
 * Adds one header to a request's parts: the value is converted to a string and added under the
 * fixed name, and null values or null conversions add nothing.
 */
package unnamed;

import java.util.Objects;

public final class NamedStringField extends ListingUploadHelper {
    public final String name;
    public final ValueConverter converter;

    public NamedStringField(String str) {
        super();
        StringConverter toStringConverter = StringConverter.INSTANCE;
        // A null name fails here with "name == null" rather than later, at bind time.
        Objects.requireNonNull(str, "name == null");
        this.name = str;
        this.converter = toStringConverter;
    }

    @Override // unnamed.ListingUploadHelper
    public final void bindTo(RequestInvocation.Parts jsonWriter2, Object obj) {
        if (obj == null) {
            return;
        }
        String str = (String) this.converter.convert(obj);
        if (str == null) {
            return;
        }
        jsonWriter2.headers.add(this.name, str);
    }
}
