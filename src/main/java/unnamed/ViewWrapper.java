package unnamed;

/**
 * The view types of one adapter of a combined list, bound to the table of global types they
 * were registered in.
 */
public final class ViewWrapper {
    public final VariantHolder handler;
    public final AdapterWrapper wrapper;

    /** Local view type to global and back. */
    public final android.util.SparseIntArray localToGlobal = new android.util.SparseIntArray(1);
    public final android.util.SparseIntArray globalToLocal = new android.util.SparseIntArray(1);

    public ViewWrapper(VariantHolder handler, AdapterWrapper wrapper) {
        this.handler = handler;
        this.wrapper = wrapper;
    }

    /** The global type of a local one; a new local type takes the table's next global type. */
    public final int toGlobalViewType(int localType) {
        int index = localToGlobal.indexOfKey(localType);
        if (index > -1) return localToGlobal.valueAt(index);
        // Global types come from the counter shared in handler, so every adapter gets distinct
        // numbers. For example, counter 5 gives type 5 and then holds 6.
        int globalType = handler.value++;
        ((android.util.SparseArray<AdapterWrapper>) handler.payload).put(globalType, wrapper);
        localToGlobal.put(localType, globalType);
        globalToLocal.put(globalType, localType);
        return globalType;
    }

    /**
     * Throws for any global type this wrapper never issued.
     */
    public final int toLocalViewType(int globalType) {
        int index = globalToLocal.indexOfKey(globalType);
        if (index < 0) {
            throw new IllegalStateException("requested global type " + globalType + " does not belong to the adapter:" + wrapper.adapter);
        }
        return globalToLocal.valueAt(index);
    }
}
