package unnamed;

import android.text.TextUtils;

/**
 * Who and where an order is delivered to: the contact's name and mobile, the house/flat line the
 * buyer types, the area (place) line from the profile or the location picker, and the picked pin.
 */
public final class DeliveryContact {
    public String name = "";
    public String mobile = "";
    /** House, flat or street line typed by the buyer. */
    public String house = "";
    /** Area / place line, from the profile address or resolved from the picked pin. */
    public String area = "";
    public double latitude;
    public double longitude;

    public DeliveryContact() {
    }

    /**
     * Null name, mobile or area become empty strings. The house line starts empty.
     */
    public DeliveryContact(String name, String mobile, String area, double latitude, double longitude) {
        this.name = name != null ? name : "";
        this.mobile = mobile != null ? mobile : "";
        this.area = area != null ? area : "";
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Copies field by field, so later edits to the copy leave the other contact unchanged.
     */
    public DeliveryContact(DeliveryContact other) {
        this.name = other.name;
        this.mobile = other.mobile;
        this.house = other.house;
        this.area = other.area;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
    }

    /** The delivery address as one line: house line, then area, skipping empty parts. */
    public String formatAddress() {
        String h = house != null ? house.trim() : "";
        String a = area != null ? area.trim() : "";
        // Parts are trimmed first, so a blank house line gives just the area, with no stray ", "
        // at either end.
        if (TextUtils.isEmpty(h)) return a;
        if (TextUtils.isEmpty(a)) return h;
        return h + ", " + a;
    }

    public String getAddress() {
        return formatAddress();
    }
}
