/*
 * Carries a Bundle across a Binder parcel: writeToParcel writes only the bundle, and CREATOR reads
 * it back in the same order, so the two must stay in step.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A remote call's result: a bundle of values. */
public final class ParcelableResult implements Parcelable {
    public final Bundle values;

    public ParcelableResult(Bundle values) {
        this.values = values;
    }

    public static final Parcelable.Creator<ParcelableResult> CREATOR = new Parcelable.Creator<ParcelableResult>() {
        @Override
        public ParcelableResult createFromParcel(Parcel source) {
            // Reading with this class's loader lets parcelables inside the bundle be unmarshalled.
            return new ParcelableResult(source.readBundle(ParcelableResult.class.getClassLoader()));
        }

        @Override
        public ParcelableResult[] newArray(int size) {
            return new ParcelableResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
