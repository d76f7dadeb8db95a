/*
 * Appends protobuf fields to an in-memory buffer, each as a tag varint followed by the value;
 * toByteArray copies out what has been written so far. A nested message is encoded into a separate
 * CodedOutput first and then copied in after its length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Protobuf wire encoder: tags, varints, fixed-width and length-delimited fields go into a byte
 * buffer. Its writer (a MultiRoleWrapper of kind 21) is the field-level view schemas write to.
 */
public final class CodedOutput {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public MultiRoleWrapper writer;

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    public void writeTag(int fieldNumber, int wireType) {
        // The field number is shifted left three bits and or'ed with the wire type: field 1 with
        // type 0 gives the single byte 0x08. Wire types are 0 varint, 1 fixed 64-bit, 2
        // length-delimited and 5 fixed 32-bit.
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    public void writeRawVarint32(int value) {
        // Each byte carries seven bits, low bits first, with the high bit set on all but the last:
        // 300 becomes 0xAC 0x02. The unsigned shift lets a negative int end after five bytes.
        while ((value & ~0x7F) != 0) {
            buffer.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.write(value);
    }

    public void writeRawVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        buffer.write((int) value);
    }

    public void writeRawFixed32(int value) {
        // Little-endian: the lowest byte is written first.
        for (int i = 0; i < 4; i++) buffer.write((value >> (8 * i)) & 0xFF);
    }

    public void writeRawFixed64(long value) {
        for (int i = 0; i < 8; i++) buffer.write((int) ((value >> (8 * i)) & 0xFF));
    }

    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        // Negative int32 values are sign-extended to ten bytes, as protobuf requires.
        if (value >= 0) writeRawVarint32(value); else writeRawVarint64(value);
    }

    public void writeUInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeRawVarint32(value);
    }

    /**
     * Unlike the int32 writers, this method and writeFixed64 take the value before the field
     * number.
     */
    public void writeUInt64(long value, int fieldNumber) {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    public void writeFixed32(int fieldNumber, int value) {
        writeTag(fieldNumber, 5);
        writeRawFixed32(value);
    }

    public void writeFixed64(long value, int fieldNumber) {
        writeTag(fieldNumber, 1);
        writeRawFixed64(value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, 0);
        // A bool is written as a one-byte varint, 0 or 1.
        buffer.write(value ? 1 : 0);
    }

    public void writeBytes(int fieldNumber, ProtoBytes value) {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.size());
        buffer.write(value.bytes, 0, value.size());
    }

    /** The message is encoded on its own first, so its length can precede it. */
    public void writeMessage(int fieldNumber, ProtoMessage message, ProtoSchema schema) throws IOException {
        CodedOutput nested = new CodedOutput();
        // The wrapper is built around nested before writeTo runs, because the schema writes
        // through nested.writer.
        new MultiRoleWrapper(nested);
        schema.writeTo(message, nested.writer);
        byte[] bytes = nested.toByteArray();
        writeTag(fieldNumber, 2);
        writeRawVarint32(bytes.length);
        buffer.write(bytes, 0, bytes.length);
    }
}
