/*
 * Parcelable snapshot of badge display settings, kept as a mutable set of public fields and
 * written to a Parcel one field at a time. Boxed Integer and Boolean fields may be null and go
 * through writeSerializable, so null survives the round trip. The primitive int fields are always
 * written as plain ints, and CREATOR is the Parcelable entry point that rebuilds instances from
 * the stream.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class BadgeSavedState implements Parcelable {
    public static final Parcelable.Creator<BadgeSavedState> CREATOR = new ParcelableCreator(5);
    public int resourceId;
    public Integer backgroundColor;
    public Integer badgeTextColor;
    public Integer borderColor;
    public Integer badgeGravity;
    public Integer horizontalOffset;
    public Integer verticalOffset;
    public Integer number;
    public int alpha;
    public String contentDescriptionNumberless;
    public int maxCharacterCount;
    public int pluralsRes;
    public int contentDescriptionQuantityStringsResource;
    public Locale locale;
    public CharSequence contentDescriptionQuantityStrings;
    public CharSequence badgeContent;
    public int badgeWidth;
    public int maxNumber;
    public Integer badgeHeight;
    public Boolean visible;
    public Integer horizontalOffsetWithText;
    public Integer verticalOffsetWithText;
    public Integer horizontalOffsetWithoutText;
    public Integer verticalOffsetWithoutText;
    public Integer padding;
    public Integer totalInset;
    public Integer iconSize;
    public Integer slotCount;
    public Integer iconResId;
    public Boolean autoHide;

    /**
     * The no-arg constructor sets alpha to 255 (fully opaque on the 0–255 scale) and visible to
     * true. It sets maxCharacterCount, pluralsRes and contentDescriptionQuantityStringsResource to
     * -2.
     */
    public BadgeSavedState() {
        this.alpha = 255;
        this.maxCharacterCount = -2;
        this.pluralsRes = -2;
        this.contentDescriptionQuantityStringsResource = -2;
        this.visible = Boolean.TRUE;
    }

    // Leaves every field at its Java default.
    public BadgeSavedState(int unused) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order is the wire format: a reader must take values back in exactly this
        // sequence and type, so adding or moving a field here needs the same change where the
        // parcel is read. maxNumber follows maxCharacterCount and iconResId comes before iconSize,
        // which differs from the declaration order.
        parcel.writeInt(this.resourceId);
        parcel.writeSerializable(this.backgroundColor);
        parcel.writeSerializable(this.badgeTextColor);
        parcel.writeSerializable(this.borderColor);
        parcel.writeSerializable(this.badgeGravity);
        parcel.writeSerializable(this.horizontalOffset);
        parcel.writeSerializable(this.verticalOffset);
        parcel.writeSerializable(this.number);
        parcel.writeInt(this.alpha);
        parcel.writeString(this.contentDescriptionNumberless);
        parcel.writeInt(this.maxCharacterCount);
        parcel.writeInt(this.maxNumber);
        parcel.writeInt(this.pluralsRes);
        parcel.writeInt(this.contentDescriptionQuantityStringsResource);
        // CharSequences are flattened to plain Strings, so any styling spans are lost, while null
        // stays null.
        CharSequence quantityStrings = this.contentDescriptionQuantityStrings;
        parcel.writeString(quantityStrings != null ? quantityStrings.toString() : null);
        CharSequence content = this.badgeContent;
        parcel.writeString(content != null ? content.toString() : null);
        parcel.writeInt(this.badgeWidth);
        parcel.writeSerializable(this.badgeHeight);
        parcel.writeSerializable(this.horizontalOffsetWithText);
        parcel.writeSerializable(this.verticalOffsetWithText);
        parcel.writeSerializable(this.horizontalOffsetWithoutText);
        parcel.writeSerializable(this.verticalOffsetWithoutText);
        parcel.writeSerializable(this.padding);
        parcel.writeSerializable(this.totalInset);
        parcel.writeSerializable(this.iconResId);
        parcel.writeSerializable(this.iconSize);
        parcel.writeSerializable(this.slotCount);
        // Boolean and Locale also go through Java serialization, which keeps null values intact.
        parcel.writeSerializable(this.visible);
        parcel.writeSerializable(this.locale);
        parcel.writeSerializable(this.autoHide);
    }
}
