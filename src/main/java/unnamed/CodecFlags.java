package unnamed;

/** Renderer support flags: the low three bits are the format support level (4 = handled). */
public final class CodecFlags {
    private CodecFlags() {
    }

    /** Whether the support level of the flags is one the mask accepts (bit n accepts level n). */
    public static boolean isSupported(int supportFlags, int mask) {
        // Example: flags 0b1100 give level 4, which mask 0b10000 accepts.
        return (mask & (1 << (supportFlags & 7))) != 0;
    }
}
