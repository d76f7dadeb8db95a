/*
 * Serves several unrelated roles chosen by the constructor, sharing the fields source and bits.
 * Type 0 is a bit set that grows in 64-bit links chained through source. Type 8 tracks a per-key
 * timestamp minimum in a SparseLongArray. Type 7 accumulates pointer movement against a slop. Type
 * 1 reads HTTP headers under a byte budget. Type 4 reports a wrapped reader's positions relative
 * to a start offset. Type 3 hands playback events to a SinkHandler's executor. Other methods
 * delegate by casting source to the interface they need, so calling a method outside the
 * instance's role throws ClassCastException.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.extractor.SeekMap;

import android.util.SparseLongArray;

import com.eltatro.models.Message;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import okhttp3.Headers;
import okhttp3.internal.Internal;
import okio.BufferedSource;

public final class TrackingDataReader implements SeekableSource, ReadableSource, WritableTrack, MessageSink, PlaybackStateSource {
    /**
     * Depending on the role, this is the next bit link, a SparseLongArray, an orientation, a
     * BufferedSource, a wrapped reader, a SinkHandler or a delegate.
     */
    public Object source;
    /**
     * Depending on the role, this is a 64-bit word, the minimum timestamp, packed movement, the
     * header byte budget, a start offset or the last position.
     */
    public long bits;
    /**
     * Fixed at construction; toString reads it and prints bits only for type 0.
     */
    public final int type;

    public TrackingDataReader(int type) {
        this.type = type;
        // Only type 8 gets a SparseLongArray; any other value leaves source null, which for type 0
        // means a bit set with no further links.
        switch (type) {
            case 8:
                source = new SparseLongArray();
                break;
            default:
                bits = 0L;
                break;
        }
    }

    public TrackingDataReader(OrientationType orientationType) {
        this.type = 7;
        this.source = orientationType;
        this.bits = 0L;
    }

    public TrackingDataReader(BufferedSource bufferedSource) {
        this.type = 1;
        AppUtils.checkParameterNotNull(bufferedSource, "source");
        this.source = bufferedSource;
        // Remaining byte budget for the header block.
        this.bits = 262144L;
    }

    public TrackingDataReader(ReadableSource optionalRefHolder, long start) {
        this.type = 4;
        this.source = optionalRefHolder;
        // The start must not be past the wrapped reader's position; with position 150 and start
        // 100, getPosition reports 50.
        Assertions.checkArgument(optionalRefHolder.getPosition() >= start);
        this.bits = start;
    }

    public TrackingDataReader(SinkHandler sinkHandler) {
        this.type = 3;
        this.source = sinkHandler;
    }

    public TrackingDataReader(int type, long bits, Object source) {
        this.type = type;
        this.bits = bits;
        this.source = source;
    }

    /**
     * Indices of 64 and above go to the next link minus 64, so index 70 clears bit 6 of the second
     * link; if no link exists, nothing is created.
     */
    public void clearBit(int i) {
        if (i < 64) {
            this.bits &= ~(1L << i);
            return;
        }
        TrackingDataReader next = (TrackingDataReader) this.source;
        if (next != null) {
            next.clearBit(i - 64);
        }
    }

    /**
     * Counts set bits at indices below i; for i = 3 the mask is 0b111. For i of 64 or more it adds
     * this whole word to the next link's count below i minus 64.
     */
    public int countBitsBelow(int i) {
        TrackingDataReader next = (TrackingDataReader) this.source;
        if (next == null) {
            if (i >= 64) return Long.bitCount(this.bits);
            return Long.bitCount(this.bits & ((1L << i) - 1L));
        }
        if (i < 64) return Long.bitCount(this.bits & ((1L << i) - 1L));
        return Long.bitCount(this.bits) + next.countBitsBelow(i - 64);
    }

    // Bits beyond the first 64 live in a chained instance held in source.
    public void ensureChild() {
        if (((TrackingDataReader) this.source) != null) return;
        this.source = new TrackingDataReader(0);
    }

    /**
     * A read at index 64 or more creates the next link if it is missing, so reads can lengthen the
     * chain.
     */
    public boolean getBit(int i) {
        if (i < 64) {
            return (this.bits & (1L << i)) != 0L;
        }
        ensureChild();
        return ((TrackingDataReader) this.source).getBit(i - 64);
    }

    /**
     * Shifts the bits at and above i up one place and puts value at i; with bits 0b101, inserting
     * true at 1 gives 0b1011.
     */
    public void insertBit(int i, boolean value) {
        if (i >= 64) {
            ensureChild();
            ((TrackingDataReader) this.source).insertBit(i - 64, value);
            return;
        }
        long current = this.bits;
        boolean overflow = (Long.MIN_VALUE & current) != 0L;
        long lowMask = (1L << i) - 1L;
        this.bits = ((current & ~lowMask) << 1) | (current & lowMask);
        if (value) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // Bit 63, shifted out of this word, is carried into index 0 of the next link; an existing
        // link always takes that insert so its bits shift as well, even when the carry is false.
        if (!overflow && source == null) return;
        ensureChild();
        ((TrackingDataReader) this.source).insertBit(0, overflow);
    }

    // Reads header lines until an empty one, charging each line against the remaining limit.
    public Headers readHeaders() throws IOException {
        Headers.Builder headerBuilder = new Headers.Builder();
        while (true) {
            // readUtf8LineStrict fails with EOFException if no newline appears within the
            // remaining budget; only the line's characters are deducted, not its terminator.
            String line = ((BufferedSource) this.source).readUtf8LineStrict(this.bits);
            this.bits -= line.length();
            if (line.length() == 0) {
                return headerBuilder.build();
            }
            // The colon search starts at index 1 so a leading colon is not taken as the separator;
            // "a:b" gives name "a" and value "b", ":x" gives an empty name and "x", and "abc"
            // gives an empty name and "abc".
            int colonIndex = line.indexOf(':', 1);
            if (colonIndex != -1) {
                String name = line.substring(0, colonIndex);
                AppUtils.checkValueNotNull(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String value = line.substring(colonIndex + 1);
                AppUtils.checkValueNotNull(value, "this as java.lang.String).substring(startIndex)");
                Internal.addHeaderLenient(headerBuilder, name, value);
            } else if (line.charAt(0) == ':') {
                String value = line.substring(1);
                AppUtils.checkValueNotNull(value, "this as java.lang.String).substring(startIndex)");
                Internal.addHeaderLenient(headerBuilder, "", value);
            } else {
                Internal.addHeaderLenient(headerBuilder, "", line);
            }
        }
    }

    /**
     * Returns whether bit i was set, then moves the higher bits down one place; with bits 0b1011,
     * removing 1 returns true and leaves 0b101.
     */
    public boolean removeBit(int i) {
        if (i >= 64) {
            ensureChild();
            return ((TrackingDataReader) this.source).removeBit(i - 64);
        }
        long mask = 1L << i;
        long current = this.bits;
        boolean wasSet = (current & mask) != 0L;
        this.bits = current & (~mask);
        long lowMask = mask - 1L;
        // Bit i was cleared first, so the rotation brings a zero into bit 63 and keeps the bits
        // below i unchanged.
        this.bits = Long.rotateRight(~lowMask & this.bits, 1) | (this.bits & lowMask);
        TrackingDataReader next = (TrackingDataReader) this.source;
        if (next != null) {
            // The next link's bit 0 moves into bit 63 and is removed there, so the whole chain
            // shifts down.
            if (next.getBit(0)) {
                setBit(63);
            }
            ((TrackingDataReader) this.source).removeBit(0);
        }
        return wasSet;
    }

    /**
     * Zeros every link but keeps the links in place.
     */
    public void clearAll() {
        this.bits = 0L;
        TrackingDataReader next = (TrackingDataReader) this.source;
        if (next != null) {
            next.clearAll();
        }
    }

    public void setBit(int i) {
        if (i >= 64) {
            ensureChild();
            ((TrackingDataReader) this.source).setBit(i - 64);
            return;
        }
        this.bits |= 1L << i;
    }

    // Records a timestamp per key and keeps bits at the smallest recorded value.
    public void updateMinTimestamp(long timestamp, int key) {
        SparseLongArray sparseLongArray = (SparseLongArray) this.source;
        long previous = sparseLongArray.get(key, -9223372036854775807L);
        // A key's timestamp only rises; an earlier or equal value is ignored.
        if (previous != -9223372036854775807L && timestamp <= previous) return;
        sparseLongArray.put(key, timestamp);
        // The minimum is recomputed only for a new key or when the raised key held the current
        // minimum; with {1:10, 2:20} and bits 10, raising key 1 to 30 makes bits 20.
        if (previous == -9223372036854775807L || previous == this.bits) {
            if (sparseLongArray.size() == 0) {
                throw new NoSuchElementException();
            }
            long minimum = Long.MAX_VALUE;
            for (int index = 0; index < sparseLongArray.size(); index++) {
                minimum = Math.min(minimum, sparseLongArray.valueAt(index));
            }
            this.bits = minimum;
        }
    }

    @Override
    public void enqueue(ExecutableTask executableTask) {
        ((SinkHandler) this.source).executor.execute(new CategoryFilterAction(this, 17, executableTask));
    }

    @Override
    public boolean readFullyAllowingEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        return ((ReadableSource) this.source).readFullyAllowingEnd(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public long getPeekPosition() {
        // Like getPosition and getLength, this subtracts the start offset held in bits.
        return ((ReadableSource) this.source).getPeekPosition() - bits;
    }

    @Override
    public void onSizeChanged(int i, int i1) {
        ((SinkHandler) this.source).executor.execute(new IntPostRunnable(this, i, i1, 1));
    }

    @Override
    public void onPositionChanged(long position, boolean flag) {
        // A position of 0 sets positionReset on the handler before the event is posted; bits keeps
        // the last position for getPositionUs.
        if (position == 0L) {
            ((SinkHandler) this.source).positionReset = true;
        }
        this.bits = position;
        ((SinkHandler) this.source).executor.execute(new SeekPostRunnable(this, position, flag, 1));
    }

    @Override
    public void onRateChanged(float f) {
        ((SinkHandler) this.source).executor.execute(new FloatPostRunnable(this, f, 1));
    }

    @Override
    public void endTracks() {
        ((WritableTrack) this.source).endTracks();
    }

    @Override
    public void resetPeekPosition() {
        ((ReadableSource) this.source).resetPeekPosition();
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult messageListResult) {
        ArrayList newMessages = new ArrayList();
        // Only messages with a timestamp strictly greater than bits are kept; a failed response or
        // a null body forwards an empty success list, always with a null call.
        if (messageListResult.rawResponse.isSuccessful() && messageListResult.body != null) {
            for (Message message : (List<Message>) messageListResult.body) {
                if (message.getTimestamp() > bits) {
                    newMessages.add(message);
                }
            }
        }
        MessageListResult filtered = MessageListResult.success(newMessages);
        ((MessageSink) this.source).onResponse(null, filtered);
    }

    @Override
    public void skipFully(int length) throws IOException {
        ((ReadableSource) this.source).skipFully(length);
    }

    @Override
    public StreamTracker track(int i, int i1) {
        return ((WritableTrack) this.source).track(i, i1);
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
        ((MessageSink) this.source).onFailure(null, th);
    }

    @Override
    public PlaybackParameters getParameters() {
        // Always returns the default parameters, and setParameters ignores what it is given.
        return PlaybackParameters.DEFAULT;
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        ((ReadableSource) this.source).readFully(buffer, offset, length);
    }

    @Override
    public void setParameters(PlaybackParameters readState) {
    }

    @Override
    public void onEnded() {
        ((SinkHandler) this.source).executor.execute(new PostOnCompletion(3, this));
    }

    @Override
    public String toString() {
        // For type 0 the links are printed highest first, joined by "xx"; toBinaryString drops
        // leading zeros from each word.
        switch (this.type) {
            case 0:
                if (((TrackingDataReader) this.source) == null) {
                    return Long.toBinaryString(this.bits);
                }
                return ((TrackingDataReader) this.source).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }

    @Override
    public void setSeekMap(SeekMap frameCallback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(this, frameCallback, frameCallback);
        ((WritableTrack) this.source).setSeekMap(forwardingCallback);
    }

    @Override
    public boolean peekFullyAllowingEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        return ((ReadableSource) this.source).peekFullyAllowingEnd(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public long getPosition() {
        return ((ReadableSource) this.source).getPosition() - bits;
    }

    @Override
    public void peekFully(byte[] buffer, int offset, int length) throws IOException {
        ((ReadableSource) this.source).peekFully(buffer, offset, length);
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        ((ReadableSource) this.source).advancePeekPosition(length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return ((ReadableSource) this.source).read(buffer, offset, length);
    }

    @Override
    public long getLength() {
        return ((ReadableSource) this.source).getLength() - bits;
    }

    @Override
    public long getPositionUs() {
        return bits;
    }

    // Accumulates pointer movement and returns the overshoot once it passes the given slop.
    public VelocityValue computeScrollOffset(FlingState flingState, float f) {
        long delta = VelocityValue.minus(flingState.position, flingState.previousPosition);
        this.bits = VelocityValue.plus(this.bits, delta);
        OrientationType horizontal = OrientationType.Horizontal;
        OrientationType orientation = (OrientationType) this.source;
        // With no orientation the full distance is compared with the slop; otherwise only the
        // absolute main-axis component is compared.
        float movement = orientation == null ? VelocityValue.getDistance(this.bits) : Math.abs(orientation == horizontal ? VelocityValue.getX(this.bits) : VelocityValue.getY(this.bits));
        VelocityValue velocityValue = null;
        // Below the slop the result is null; bits is not reset after an overshoot is returned.
        if (movement >= f) {
            long result;
            if (orientation == null) {
                float distance = VelocityValue.getDistance(this.bits);
                float unitX = Float.intBitsToFloat((int) (this.bits >> 32)) / distance;
                float unitY = Float.intBitsToFloat((int) (this.bits & 0xffffffffL)) / distance;
                // Packs the unit vector with X in the high 32 bits and Y in the low, the layout
                // bits is read with above.
                long direction = (long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY) & 0xffffffffL;
                // Accumulated (6, 8) with slop 5 gives distance 10, unit (0.6, 0.8) and result (3,
                // 4).
                result = VelocityValue.minus(this.bits, VelocityValue.times(direction, f));
            } else {
                float mainAxis = orientation == horizontal ? VelocityValue.getX(this.bits) : VelocityValue.getY(this.bits);
                // The slop is taken off the main axis toward zero and the cross axis is kept;
                // horizontal (-12, 3) with slop 8 gives (-4, 3).
                float reduced = mainAxis - Math.signum(orientation == horizontal ? VelocityValue.getX(this.bits) : VelocityValue.getY(this.bits)) * f;
                float crossAxis = orientation == horizontal ? VelocityValue.getY(this.bits) : VelocityValue.getX(this.bits);
                result = orientation == horizontal ? ImageLoader.packFloats(reduced, crossAxis) : ImageLoader.packFloats(crossAxis, reduced);
            }
            velocityValue = new VelocityValue(result);
        }
        return velocityValue;
    }
}
