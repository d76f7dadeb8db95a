/*
 * A value holder for five corner shapes, from extraSmall to extraLarge, each copied from
 * DefaultShapes when constructed. equals checks the five fields in order through AppUtils.equal
 * and returns false at the first mismatch.
 */
package unnamed;

public final class Shapes {
    public final CornerShape extraSmall;
    public final CornerShape small;
    public final CornerShape medium;
    public final CornerShape large;
    public final CornerShape extraLarge;


    public Shapes() {
        CornerShape extraSmall = DefaultShapes.extraSmall;
        CornerShape small = DefaultShapes.small;
        CornerShape medium = DefaultShapes.medium;
        CornerShape large = DefaultShapes.large;
        CornerShape extraLarge = DefaultShapes.extraLarge;
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Shapes)) {
            return false;
        }
        Shapes shapes = (Shapes) object;
        if (!AppUtils.equal(this.extraSmall, shapes.extraSmall)) {
            return false;
        }
        if (!AppUtils.equal(this.small, shapes.small)) {
            return false;
        }
        if (!AppUtils.equal(this.medium, shapes.medium)) {
            return false;
        }
        if (!AppUtils.equal(this.large, shapes.large)) {
            return false;
        }
        if (AppUtils.equal(this.extraLarge, shapes.extraLarge)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Expands to ((((extraSmall*31 + small)*31 + medium)*31 + large)*31 + extraLarge), using
        // each field's own hashCode.
        return this.extraLarge.hashCode() + ((this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 0x1F)) * 0x1F)) * 0x1F)) * 0x1F);
    }

    @Override
    public final String toString() {
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", extraLarge=" + this.extraLarge + ")";
    }
}
