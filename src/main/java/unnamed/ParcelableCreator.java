package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable.Creator of several classes, picked by kind. Kind 27: DateRange. */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (kind) {
            case 27:
            default: {
                // Reads back what DateRange.writeToParcel wrote: the committed start and end.
                DateRange range = new DateRange();
                range.startMillis = (Long) source.readValue(Long.class.getClassLoader());
                range.endMillis = (Long) source.readValue(Long.class.getClassLoader());
                return range;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 27:
            default:
                return new DateRange[size];
        }
    }
}
