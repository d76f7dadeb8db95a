/*
 * Helpers over an okio Buffer: one reads a line that ends at a known newline offset and drops a
 * preceding carriage return, and selectPrefix matches the buffered bytes against an Options trie.
 * selectPrefix reads the trie as a flat int array of scan nodes and select nodes. It follows the
 * buffer's circular segment list from head without consuming anything. The longest fully matched
 * option seen so far is kept as the fallback result.
 */
package unnamed;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import okio.Buffer;
import okio.Options;
import okio.Segment;

public abstract class BufferUtils {
    /**
     * Index n holds the UTF-8 byte of hex digit n, so HEX_DIGITS[10] is the byte for 'a'.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        HEX_DIGITS = bytes;
    }

    /**
     * newline is the offset of the '\n' byte. For "ab\r\n" with newline 3, byte 2 is 13, so "ab"
     * is read and 2 bytes are skipped. For "ab\n" with newline 2, "ab" is read and 1 byte is
     * skipped. The newline <= 0 check keeps getByte from reading offset -1.
     */
    public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        if (newline <= 0 || buffer.getByte(newline - 1) != 13) {
            String line = buffer.readString(newline, Charsets.UTF_8);
            buffer.skip(1L);
            return line;
        }
        String lineWithoutCr = buffer.readString(newline - 1, Charsets.UTF_8);
        buffer.skip(2L);
        return lineWithoutCr;
    }

    /**
     * Walks the options trie over the buffered bytes and returns the index of the matched option,
     * -1 if nothing matches, or -2 if the data ends mid-match and selectTruncated is set.
     */
    public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = buffer.head;
        int truncated = -2;
        if (head == null) {
            // An empty buffer has no head segment, so it is reported as truncated only when the
            // caller asked for that.
            return !selectTruncated ? -1 : truncated;
        }
        int pos = head.pos;
        int limit = head.limit;
        byte[] data = head.data;
        Segment segment = head;
        int prefixIndex = -1;
        int triePos = 0;
        navigateTrie:
        while (true) {
            // Every node starts with scanOrSelect at triePos and a prefix option index (or -1) at
            // triePos + 1. Its body begins at triePos + 2.
            int prefixPos = triePos + 1;
            int[] trie = options.getTrie$okio();
            int scanOrSelect = trie[triePos];
            triePos += 2;
            int possiblePrefixIndex = trie[prefixPos];
            // Keep the latest option that matched completely, so that a longer match failing later
            // can fall back to it.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // segment is set to null once the data wraps back to head, so the loop ends here after
            // recording any prefix that completed at the last byte.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Scan node: a run of bytes that must all match.
                int trieLimit = scanOrSelect * -1 + triePos;
                // A negative scanOrSelect is the negated length of a byte run. For example, -3
                // with the body at 10 means the bytes are at trie[10..12] and the next step is at
                // trie[13].
                while (true) {
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (value != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    // At the end of a segment, move to the next one in the circular list. Coming
                    // back to head means the data is used up: if the run is unfinished the match
                    // is truncated, otherwise segment is cleared so the walk stops on the next
                    // pass.
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        limit = segment.limit;
                        data = segment.data;
                        if (segment == head) {
                            if (!scanComplete) {
                                break navigateTrie;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        // The slot right after the last run byte holds the next step.
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // Select node: pick the branch for the next byte.
                nextPos = pos + 1;
                int value = data[pos] & 0xff;
                // A select node with n branches stores n candidate bytes followed by n next steps.
                // For example, n = 2 and body at 4 puts the bytes at 4 and 5 and the steps at 6
                // and 7, so a match on trie[5] takes trie[7].
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        // No branch matches this byte, so the best complete prefix (or -1) is the
                        // answer.
                        return prefixIndex;
                    }
                    if (value == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            limit = segment.limit;
                            data = segment.data;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is an option index at a leaf. A negative step is the negated
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // The walk ran out of data partway through a possible longer match.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
