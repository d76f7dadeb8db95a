/*
 * SafeParcelable holding a label and a string list; writeToParcel writes the list as field 1 and
 * the label as field 2 inside one outer header, and CREATOR comes from ParcelableCreator(6).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableStringList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableStringList> CREATOR = new ParcelableCreator(6);
    public final List items;
    public final String label;

    public ParcelableStringList(String str, ArrayList arrayList) {
        this.items = arrayList;
        this.label = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must be passed to endHeader after every field is written, so the
        // outer header encloses them all.
        int header = DialogHelper.beginHeader(parcel, 20293);
        List list = this.items;
        // A null list is left out of the parcel entirely rather than written as empty.
        if (list != null) {
            int listHeader = DialogHelper.beginHeader(parcel, 1);
            parcel.writeStringList(list);
            DialogHelper.endHeader(parcel, listHeader);
        }
        DialogHelper.writeString(parcel, 2, this.label);
        DialogHelper.endHeader(parcel, header);
    }
}
