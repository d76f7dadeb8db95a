/*
 * View saved state that carries two ints and a nested child Parcelable on top of the superclass
 * state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR =
            new ParcelableCreator(14);

    public Parcelable childState;
    public int primaryValue;
    public int secondaryValue;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The superclass state goes first, then primaryValue, secondaryValue and childState; a
        // Parcel is positional, so any reader must consume them in exactly this order.
        super.writeToParcel(out, flags);
        out.writeInt(this.primaryValue);
        out.writeInt(this.secondaryValue);
        out.writeParcelable(this.childState, flags);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }
}
