/*
 * Encoder context that accepts exactly one value and forwards it to a ValueWriter under the
 * current key and skipNull setting. A second encode call throws EncodingException while encoded
 * stays true.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueEncoderContext implements EncoderContext {
    public boolean encoded;
    public FieldInfo key;
    public boolean skipNull;
    public final ValueWriter writer;

    public ValueEncoderContext(final ValueWriter writer) {
        this.encoded = false;
        this.skipNull = false;
        this.writer = writer;
    }

    @Override
    public final EncoderContext encodeString(final String value) throws IOException {
        // The flag is set before writing, so a write that fails still counts as the one encoded
        // value.
        if (!this.encoded) {
            this.encoded = true;
            this.writer.writeString(this.key, value, this.skipNull);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final EncoderContext encodeBoolean(final boolean value) throws IOException {
        if (!this.encoded) {
            this.encoded = true;
            // Booleans reach the writer as ints: true as 1 and false as 0.
            this.writer.writeInt(this.key, value ? 1 : 0, this.skipNull);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
}
