package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writing call arguments into a Binder transaction parcel, the way the Play services stubs do: a
 * parcelable is preceded by a presence flag (1, then its contents; 0 for null).
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    /**
     * Same as writeParcelable.
     */
    public static void write(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            // The flag comes first so a reader can tell null from an object before reading any
            // contents.
            parcel.writeInt(1);
            // Flags 0: written as a plain value, not as a return value.
            value.writeToParcel(parcel, 0);
        }
    }

    /** A callback interface is sent as its binder (null stays null). */
    public static void writeBinder(Parcel parcel, IInterface value) {
        IBinder binder = value == null ? null : value.asBinder();
        // writeStrongBinder accepts null and writes a null binder.
        parcel.writeStrongBinder(binder);
    }
}
