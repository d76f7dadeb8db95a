/*
 * Reads an entire InputStream into one byte array. It fills a queue of growing chunks, then copies
 * them into a single array of the exact total length.
 */
package unnamed;

import com.google.common.primitives.Ints;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class StreamUtils {
  static {
    new NullOutputStream();
  }


  /**
   * Copies the first totalCapacity bytes of the queued chunks in order, and reuses the first chunk
   * as is when its length already matches. With totalCapacity 0, that chunk is cut down to an
   * empty array and no further chunk is removed.
   */
  public static byte[] joinChunks(
      ArrayDeque<byte[]> chunks,
      int totalCapacity) {
    if (chunks.isEmpty()) {
      return new byte[0];
    }
    byte[] result = chunks.remove();
    if (result.length == totalCapacity) {
      return result;
    }
    int remainingCapacity = totalCapacity - result.length;
    result = Arrays.copyOf(result, totalCapacity);
    while (remainingCapacity > 0) {
      byte[] chunk = chunks.remove();
      int copyLen = Math.min(remainingCapacity, chunk.length);
      int resultOffset = totalCapacity - remainingCapacity;
      System.arraycopy(chunk, 0, result, resultOffset, copyLen);
      remainingCapacity -= copyLen;
    }
    return result;
  }


  private static final int MAX_ARRAY_LEN = Integer.MAX_VALUE - 8;



  private static final int TO_BYTE_ARRAY_DEQUE_SIZE = 20;

  public static byte[] readAllBytes(InputStream in) throws IOException {
    in.getClass();
    ArrayDeque<byte[]> bufs = new ArrayDeque<>(TO_BYTE_ARRAY_DEQUE_SIZE);
    // Integer.highestOneBit(0) is 0, so the first chunk is 128 bytes. Later chunks grow to 512,
    // 2048, 8192, 16384 and so on, and each is filled completely before the next is allocated.
    int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
    int totalLen = 0;
    while (totalLen < MAX_ARRAY_LEN) {
      int chunkSize = Math.min(bufSize, MAX_ARRAY_LEN - totalLen);
      byte[] buf = new byte[chunkSize];
      bufs.add(buf);
      int nread = 0;
      while (nread < chunkSize) {
        int n = in.read(buf, nread, chunkSize - nread);
        if (n == -1) {
          return joinChunks(bufs, totalLen);
        }
        nread += n;
        totalLen += n;
      }
      // grow the next chunk: fourfold while small, then twofold
      bufSize = Ints.saturatedCast((long) bufSize * (bufSize < 4096 ? 4 : 2));
    }

    // the array limit is reached; fail if the stream still has data
    if (in.read() != -1) {
      throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
    return joinChunks(bufs, MAX_ARRAY_LEN);
  }
}
