package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes a Request into a transaction parcel: a version, then the arguments. */
public final class RequestWrapper implements Parcelable {
    public final Request request;

    public RequestWrapper(Request request) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The version goes first, so the reader knows the layout before it reads the argument
        // bundle.
        dest.writeInt(1);
        dest.writeBundle(this.request.args);
    }
}
