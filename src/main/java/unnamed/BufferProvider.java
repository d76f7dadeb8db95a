package unnamed;

/** Where a frame decoder gets and returns its buffers: an array pool and a bitmap pool. */
public final class BufferProvider {
    public final Object arrayPool;
    public final Object bitmapPool;

    /**
     * The arguments are bitmap pool then array pool, the reverse of the field order.
     */
    public BufferProvider(BitmapPool bitmapPool, ReusableArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }
}
