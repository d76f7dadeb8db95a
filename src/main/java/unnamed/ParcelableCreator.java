/*
 * Rebuilds parcelled objects of four classes, with one creator instance per kind, and newArray
 * makes typed arrays of the same class. Both createFromParcel forms run through the two-argument
 * one. The class loader passed in matters only for kind 14, which otherwise uses SavedState's own
 * loader. Each branch must read values in exactly the order and with exactly the types the class's
 * writeToParcel wrote them, because a Parcel holds no field names: one read out of place shifts
 * every value after it. Any kind other than 5, 6 and 14 is read as a date range.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.Locale;

/** Parcelable.Creator of several classes, picked by kind. Kind 5: BadgeSavedState; kind 6: ParcelableStringList; kind 14: SavedState; kind 27: DateRange. */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed at construction. It picks the branch in both createFromParcel and newArray, so one
     * creator always pairs objects and arrays of the same class.
     */
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Passes a null loader, so kind 14 falls back to SavedState's class loader; the other
        // kinds ignore the loader.
        return createFromParcel(source, null);
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 5: {
                // Reads in the order BadgeSavedState.writeToParcel writes.
                BadgeSavedState state = new BadgeSavedState(0);
                state.resourceId = source.readInt();
                // Values read with readSerializable come back null when null was written, and the
                // Integer cast keeps that null; a value of another type would fail the cast with
                // ClassCastException.
                state.backgroundColor = (Integer) source.readSerializable();
                state.badgeTextColor = (Integer) source.readSerializable();
                state.borderColor = (Integer) source.readSerializable();
                state.badgeGravity = (Integer) source.readSerializable();
                state.horizontalOffset = (Integer) source.readSerializable();
                state.verticalOffset = (Integer) source.readSerializable();
                state.number = (Integer) source.readSerializable();
                // Alpha and the ints that follow are plain primitives with no null marker, so the
                // writer must always write a number there.
                state.alpha = source.readInt();
                state.contentDescriptionNumberless = source.readString();
                state.maxCharacterCount = source.readInt();
                state.maxNumber = source.readInt();
                state.pluralsRes = source.readInt();
                state.contentDescriptionQuantityStringsResource = source.readInt();
                state.contentDescriptionQuantityStrings = source.readString();
                state.badgeContent = source.readString();
                state.badgeWidth = source.readInt();
                state.badgeHeight = (Integer) source.readSerializable();
                state.horizontalOffsetWithText = (Integer) source.readSerializable();
                state.verticalOffsetWithText = (Integer) source.readSerializable();
                state.horizontalOffsetWithoutText = (Integer) source.readSerializable();
                state.verticalOffsetWithoutText = (Integer) source.readSerializable();
                state.padding = (Integer) source.readSerializable();
                state.totalInset = (Integer) source.readSerializable();
                state.iconResId = (Integer) source.readSerializable();
                state.iconSize = (Integer) source.readSerializable();
                state.slotCount = (Integer) source.readSerializable();
                state.visible = (Boolean) source.readSerializable();
                state.locale = (Locale) source.readSerializable();
                state.autoHide = (Boolean) source.readSerializable();
                return state;
            }
            case 14: {
                // Reads in the order SavedState.writeToParcel writes: primary, secondary, child state.
                ClassLoader classLoader = loader != null ? loader : SavedState.class.getClassLoader();
                // The constructor is given the parcel and loader before any field is read, so
                // whatever it consumes must come first in the stream.
                SavedState state = new SavedState(source, classLoader);
                state.primaryValue = source.readInt();
                state.secondaryValue = source.readInt();
                // The child state is itself a Parcelable, so its class is resolved through the
                // chosen loader; a null written there comes back null.
                state.childState = source.readParcelable(classLoader);
                return state;
            }
            case 6: {
                // Reads the safe-parcel object that ParcelableStringList.writeToParcel wrote:
                // field 1 the string list, field 2 the label.
                int end = SafeParcelReader.validateObjectHeader(source);
                // Either stays null if its field is absent from the parcel, and is then passed to
                // the constructor as null.
                ArrayList items = null;
                String label = null;
                while (source.dataPosition() < end) {
                    // Each field header carries an id and a size, so fields may come in any order,
                    // and an unknown id is skipped by its size without upsetting later fields.
                    int header = SafeParcelReader.readHeader(source);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            items = SafeParcelReader.createStringList(source, header);
                            break;
                        case 2:
                            label = SafeParcelReader.createString(source, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                // Fails if the reads did not stop exactly at the object's end.
                SafeParcelReader.ensureAtEnd(source, end);
                return new ParcelableStringList(label, items);
            }
            case 27:
            default: {
                // Reads back what DateRange.writeToParcel wrote: the committed start and end.
                DateRange range = new DateRange();
                // readValue returns a boxed Long, or null when null was written, so an unset bound
                // stays null instead of becoming 0.
                range.startMillis = (Long) source.readValue(Long.class.getClassLoader());
                range.endMillis = (Long) source.readValue(Long.class.getClassLoader());
                return range;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The array has the requested size and every slot null; its class follows the same kind
        // mapping as createFromParcel.
        switch (kind) {
            case 5:
                return new BadgeSavedState[size];
            case 6:
                return new ParcelableStringList[size];
            case 14:
                return new SavedState[size];
            case 27:
            default:
                return new DateRange[size];
        }
    }
}
