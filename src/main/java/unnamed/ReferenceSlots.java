/*
 * Wraps the reference array it is given, storing it as is.
 */
package unnamed;

import java.lang.ref.Reference;

/** Slots of references. */
public final class ReferenceSlots {
    public final Reference[] slots;

    public ReferenceSlots(Reference[] slots) {
        this.slots = slots;
    }
}
