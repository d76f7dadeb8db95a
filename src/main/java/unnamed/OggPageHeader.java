/*
 * Parses one Ogg page header into reusable fields. populate reads the 27-byte fixed part, checks
 * the capture pattern and the revision, then reads the lacing table, whose values add up to the
 * payload size. skipToPageHeader advances one byte at a time until the capture pattern appears or
 * the limit is reached. The quiet flag decides whether bad or short input returns false or throws.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {

  public int pageSegmentCount;
  public long granulePosition;
  public int headerSize;
  public int payloadSize;
  public int type;
  public final BitReader scratch;
  public final int[] laceValues;

  public OggPageHeader() {
    laceValues = new int[255];
    scratch = new BitReader(255);
  }

  public final boolean populate(BufferChunk input, boolean quiet) throws IOException {
    // Resetting first means a failure at the capture-pattern check leaves zeros instead of the
    // previous page's values.
    type = 0;
    granulePosition = 0L;
    pageSegmentCount = 0;
    headerSize = 0;
    payloadSize = 0;

    BitReader scr = scratch;
    scr.reset(27);
    byte[] data = scr.data;
    boolean success;
    try {
        success = input.readFullyOrEnd(data, 0, 27, quiet);
    } catch (EOFException e) {
        if (!quiet) {
            throw e;
        }
        success = false;
    }
    // 1332176723 is the "OggS" capture pattern
    if (!success || scr.readLittleEndianInt() != 1332176723L) {
      return false;
    }

    int rev = scr.readUnsignedByte();
    if (rev != 0) {
      if (quiet) {
        return false;
      }
      throw ParserException.createForMalformedContainer("unsupported bit stream revision", null);
    }

    type = scr.readUnsignedByte();
    granulePosition = scr.readLittleEndianLong();

    // Skips the stream serial number, the page sequence number and the checksum, 4 bytes each.
    scr.skipBytes(12);

    pageSegmentCount = scr.readUnsignedByte();
    // With 3 segments, for example, the header is 27 + 3 = 30 bytes.
    headerSize = pageSegmentCount + 27;

    scr.reset(pageSegmentCount);
    byte[] table = scr.data;
    boolean success2;
    try {
        success2 = input.readFullyOrEnd(table, 0, pageSegmentCount, quiet);
    } catch (EOFException e) {
        if (!quiet) {
            throw e;
        }
        success2 = false;
    }
    if (!success2) {
      return false;
    }

    // The payload size is the sum of the lacing values: 255, 255 and 10 give 520.
    int total = 0;
    for (int i = 0; i < pageSegmentCount; i++) {
      int val = scr.readUnsignedByte();
      laceValues[i] = val;
      total += val;
    }

    payloadSize = total;
    return true;
  }

  public final boolean skipToPageHeader(BufferChunk input, long limit) throws IOException {
    Assertions.checkState(input.position == input.getLength());
    BitReader scr = scratch;
    scr.reset(4);

    while (true) {
      // A limit of -1 means no limit. Otherwise the scan stops once fewer than 4 bytes remain
      // before the limit.
      if (limit == -1 || (input.position + 4L) < limit) {
        byte[] data = scr.data;
        boolean success;
        try {
            success = input.readFullyOrEnd(data, 0, 4, true);
        } catch (EOFException e) {
            success = false;
        }
        if (!success) {
          break;
        }

        scr.setPosition(0);
        // On a match, peekOffset is reset and the method returns true. Otherwise it moves one byte
        // forward and tries again.
        if (scr.readLittleEndianInt() == 1332176723L) {
          input.peekOffset = 0;
          return true;
        }

        input.skipFully(1, false);
      } else {
        break;
      }
    }

    // With no pattern found, input is skipped up to the limit or the end of input, and the method
    // returns false.
    while ((limit == -1 || input.position < limit) && input.skip(1) != -1) {
    }

    return false;
  }
}
