/*
 * Serves one track of a parent host as a stream of samples and formats, reading from the parent's
 * sample queue at trackIndex. Each method checks isPendingReset first and does nothing while a
 * reset is pending. Reads and skips call prepareTrack, then call releaseTrack only when nothing
 * was consumed. The read position (readIndex against writeIndex) is shared with the queue's writer
 * and is changed only while holding the queue's lock.
 */
package unnamed;

import java.io.IOException;

public final class TrackSampleStream implements TrackStream {
    public final ChunkSampleStreamHost parent;
    public final boolean requireFormat;
    public final int trackIndex;

    public TrackSampleStream(ChunkSampleStreamHost parent, int i, boolean requireFormat) {
        this.parent = parent;
        this.trackIndex = i;
        this.requireFormat = requireFormat;
    }

    @Override
    public final boolean isReady() {
        ChunkSampleStreamHost parent = this.parent;
        return !parent.isPendingReset() && parent.sampleQueues[this.trackIndex].isReady(parent.loadingFinished);
    }

    @Override
    public final void maybeThrowError() {
        try {
            ChunkSampleStreamHost parent = this.parent;
            TrackOutputSink sampleQueue = parent.sampleQueues[this.trackIndex];
            DecryptionSession drmSession = sampleQueue.drmSession;
            // A session error is thrown ahead of any loader error when the session's state is 1.
            if (drmSession != null && drmSession.getState() == 1) {
                DecryptionSessionException drmINSTANCE = sampleQueue.drmSession.getError();
                throw drmINSTANCE;
            }
            // A minimum retry count of Integer.MIN_VALUE is replaced by the loader's
            // fallbackIndex. The stored error is thrown only once errorIndex exceeds that count:
            // with a count of 3, errorIndex 3 stays silent and errorIndex 4 throws.
            int trackType = parent.loadErrorHandlingPolicy.getMinRetryCount(parent.dataType);
            LoginCallback loader = parent.loader;
            // An IOException held in owner is thrown at once, whatever the retry count.
            IOException loaderThird = (IOException) loader.owner;
            if (loaderThird != null) {
                throw loaderThird;
            }
            ErrorState loaderArgs = (ErrorState) loader.state;
            if (loaderArgs != null) {
                if (trackType == Integer.MIN_VALUE) {
                    trackType = loaderArgs.fallbackIndex;
                }
                IOException cause = loaderArgs.error;
                if (cause != null && loaderArgs.errorIndex > trackType) {
                    throw cause;
                }
            }
        } catch (Throwable throwable) {
            // Checked IOExceptions leave through rethrow, so this method need not declare them.
            throw rethrow(throwable);
        }
    }

    @Override
    public final int skipData(long positionUs) {
        int i = 0;
        // While a reset is pending, 0 is returned and the queue is not touched.
        if (!this.parent.isPendingReset()) {
            ChunkSampleStreamHost parent = this.parent;
            int track = this.trackIndex;
            parent.prepareTrack(track);
            TrackOutputSink sampleQueue = parent.sampleQueues[track];
            boolean loadingFinished = parent.loadingFinished;
            int skipCount = 0;
            synchronized (sampleQueue) {
                int bufferIndex = sampleQueue.toBufferIndex(sampleQueue.readIndex);
                int readIndex = sampleQueue.readIndex;
                int writeIndex = sampleQueue.writeIndex;
                // Nothing is skipped when the queue is empty or the position is before the next
                // sample's time.
                if (readIndex != writeIndex && positionUs >= sampleQueue.timesUs[bufferIndex]) {
                    // When loading has finished and the position is past the largest queued time,
                    // every remaining sample is skipped. For example, readIndex 2 and writeIndex 7
                    // give 5. Otherwise, the samples before the position are counted, and a result
                    // of -1 becomes 0.
                    skipCount = (positionUs <= sampleQueue.largestQueuedTimestampUs || !loadingFinished) ? sampleQueue.countSamplesBefore(bufferIndex, writeIndex - readIndex, positionUs, true) : writeIndex - readIndex;
                    skipCount = skipCount != -1 ? skipCount : 0;
                }
            }
            // The lock is dropped between the two blocks, so the bound is checked again before
            // readIndex moves, and checkState fails if skipping would pass writeIndex.
            synchronized (sampleQueue) {
                if (skipCount >= 0) {
                    if (sampleQueue.readIndex + skipCount <= sampleQueue.writeIndex) {
                        i = 1;
                    }
                }
                StateChecks.checkState(i != 0);
                sampleQueue.readIndex += skipCount;
            }
            if (skipCount == 0) {
                parent.releaseTrack(track);
            }
            i = skipCount;
        }
        return i;
    }

    @Override
    public final int readData(FormatInput formatHolder, SampleBuffer buffer, int readFlags) {
        ChunkSampleStreamHost parent = this.parent;
        int track = this.trackIndex;
        if (parent.isPendingReset()) {
            return -3;
        }
        parent.prepareTrack(track);
        TrackOutputSink sampleQueue = parent.sampleQueues[track];
        boolean loadingFinished = parent.loadingFinished;
        // Bit 2 forces the format to be returned even when it is unchanged. Bit 1 peeks without
        // advancing readIndex. Bit 4 leaves the sample data unread.
        boolean formatRequired = (readFlags & 2) != 0;
        SampleExtras extrasHolder = sampleQueue.extrasHolder;
        // -5: format read, -4: buffer read, -3: nothing read
        int result;
        synchronized (sampleQueue) {
            buffer.retryLater = false;
            // An endIndex of -1 means no end is set. pastEnd holds once the absolute read position
            // reaches endIndex.
            int startIndex = sampleQueue.absoluteStartIndex + sampleQueue.readIndex;
            int endIndex = sampleQueue.endIndex;
            boolean pastEnd = endIndex != -1 && startIndex >= endIndex;
            int endIndexLimit;
            // When no endIndex is set, endIndexLimit (if not -1) caps how far reading may go.
            if (sampleQueue.readIndex != sampleQueue.writeIndex
                    && (endIndex != -1 || (endIndexLimit = sampleQueue.endIndexLimit) == -1 || startIndex < endIndexLimit)
                    && !pastEnd) {
                FormatWrapper format = sampleQueue.formatHistory.valueAt(startIndex).format;
                // A changed or required format is returned as -5 without advancing readIndex, so
                // the next call reads the sample itself.
                if (!formatRequired && format == sampleQueue.downstreamFormat) {
                    int bufferIndex = sampleQueue.toBufferIndex(sampleQueue.readIndex);
                    if (!sampleQueue.isBufferReady(bufferIndex)) {
                        buffer.retryLater = true;
                        result = -3;
                    } else {
                        buffer.flags = sampleQueue.flags[bufferIndex];
                        // Only the last queued sample gets this extra flag, and only after loading
                        // finished or end of stream.
                        if (sampleQueue.readIndex == sampleQueue.writeIndex - 1 && (loadingFinished || sampleQueue.endOfStream)) {
                            buffer.addFlag(536870912);
                        }
                        buffer.timeUs = sampleQueue.timesUs[bufferIndex];
                        extrasHolder.offset = sampleQueue.offsets[bufferIndex];
                        extrasHolder.size = sampleQueue.sizes[bufferIndex];
                        extrasHolder.cryptoData = sampleQueue.cryptoDatas[bufferIndex];
                        result = -4;
                    }
                } else {
                    sampleQueue.setFormat(format, formatHolder);
                    result = -5;
                }
            } else if (loadingFinished || sampleQueue.endOfStream || pastEnd) {
                buffer.flags = 4;
                buffer.timeUs = Long.MIN_VALUE;
                result = -4;
            } else {
                FormatWrapper pendingFormat = sampleQueue.pendingFormat;
                if (pendingFormat == null || !formatRequired && pendingFormat == sampleQueue.downstreamFormat) {
                    result = -3;
                } else {
                    sampleQueue.setFormat(pendingFormat, formatHolder);
                    result = -5;
                }
            }
        }
        // Only real samples copy data or advance. The end-of-stream buffer, marked with flag 4,
        // does neither.
        if (result == -4 && !buffer.hasFlag(4)) {
            boolean peek = (readFlags & 1) != 0;
            if ((readFlags & 4) == 0) {
                if (peek) {
                    SampleDataReader sampleDataReader = sampleQueue.reader;
                    // The returned reader state is dropped when peeking, so the next normal read
                    // starts at the same data.
                    SampleDataReader.readSample((ReaderState) sampleDataReader.state, buffer, sampleQueue.extrasHolder, (BitReader) sampleDataReader.bitReader);
                } else {
                    SampleDataReader sampleDataReader2 = sampleQueue.reader;
                    sampleDataReader2.state = SampleDataReader.readSample((ReaderState) sampleDataReader2.state, buffer, sampleQueue.extrasHolder, (BitReader) sampleDataReader2.bitReader);
                }
            }
            if (!peek) {
                sampleQueue.readIndex++;
            }
        }
        // The track is released only when nothing was read.
        if (result == -3) {
            parent.releaseTrack(track);
        }
        return result;
    }

    @Override
    public final int getSupportFlags() {
        return this.requireFormat ? 4 : 0;
    }

    // Lets checked exceptions pass through a method that does not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }
}
