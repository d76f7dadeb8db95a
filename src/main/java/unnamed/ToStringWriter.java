/*
 * Adds a non-null value as a query parameter, using its toString() text and the stored flag; a
 * null value adds nothing.
 */
package unnamed;

public final class ToStringWriter extends ListingUploadHelper
{
    public final boolean flag;

    public ToStringWriter(final boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void bindTo(final RequestInvocation.Parts jsonWriter2, final Object o) {
        if (o == null) {
            return;
        }
        jsonWriter2.addQueryParam(o.toString(), null, this.flag);
    }
}
