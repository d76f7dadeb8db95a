/*
 * Gathers many small, mostly unrelated implementations in one class: a ParcelFileDescriptor opener
 * and closer, fetcher and request-manager factories, a media track sink, a cached
 * directory-capacity check, a stack-trace compactor, an input-method deletion helper that widens
 * over emoji spans, and media sources backed by ByteBuffers. The only instance state is the kind
 * fixed at construction, which toString, createFetcherFactory and the track-sink methods switch
 * on. hasFreeSlots works on static state in FileCountCache, guarded by that class's lock. Most
 * other overrides give fixed answers: null, a constant, a new default object or an empty body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.emoji2.text.EmojiSpan;
import androidx.media3.extractor.SeekMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import okio.Buffer;
import okio.Path;

/**
 * Implements many unrelated interfaces, with kind choosing behavior where a method switches on it.
 * Kind 4 makes endTracks, track and setSeekMap throw UnsupportedOperationException.
 */
public final class DataSourceHelper implements ResourceFetcher, ResourceEncoder, LazyProvider, WritableTrack, MemoryTrimmable, ResourceFactory, ResourceListener, ResourcePolicy, ImageDecoder, ResourceUpdater, ManagerFactory, LoaderBuilder, TraceTrimmer, MessageSink, ResourceObserver {
    /**
     * Fixed at construction. toString checks it for 19, createFetcherFactory for 20, and
     * endTracks, track and setSeekMap for 4; the no-argument constructor uses 26.
     */
    public final int kind;

    public static DataSourceHelper fileInstance;
    public static DataSourceHelper instance;

    public DataSourceHelper(int i) {
        this.kind = i;
    }

    public DataSourceHelper() {
        this(26);
        Collections.emptyList();
        Collections.emptyList();
    }

    // Deletes the text around the cursor, widened to cover every DeletableSpan it touches
    public static boolean deleteSurroundingWithSpans(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        // Returns true only when text was deleted. That needs a collapsed cursor, non-negative
        // lengths, a valid walk and at least one EmojiSpan in the range; otherwise the text is
        // left untouched and false is returned.
        boolean deleted = false;
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            if (start != -1 && end != -1 && start == end) {
                int rangeEnd;
                // In code-point mode each count steps over whole surrogate pairs, and any unpaired
                // surrogate met while walking makes the request invalid, so nothing is deleted.
                if (inCodePoints) {
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart: {
                        if (start >= 0 && textLength >= start && remainingBefore >= 0) {
                            // Walking back, a low surrogate sets pendingLowSurrogate and the next
                            // char must be its high half. Example: text a followed by one emoji
                            // pair at indices 1 and 2, cursor 3, beforeLength 1: index 2 is low,
                            // index 1 is high, the count drops to 0 and start ends at 1.
                            invalidStart: while (true) {
                                boolean pendingLowSurrogate = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    if (--start < 0) {
                                        if (pendingLowSurrogate) {
                                            break invalidStart;
                                        }
                                        // Running past the text start without a half pair left
                                        // stops at 0, so a count larger than the text deletes to
                                        // the beginning.
                                        start = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(start);
                                    if (pendingLowSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    pendingLowSurrogate = true;
                                }
                            }
                        }
                        // Reached through invalidStart or a start outside the text; -1 marks the
                        // request invalid for the check below.
                        start = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    rangeEnd = editable.length();
                    findEnd: {
                        if (end >= 0 && rangeEnd >= end && remainingAfter >= 0) {
                            // The forward walk mirrors the backward one: a high surrogate advances
                            // end and needs a low surrogate next. Reaching the text end with count
                            // left stops there, but reaching it with a pending high half is
                            // invalid.
                            invalidEnd: while (true) {
                                boolean pendingHighSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        rangeEnd = end;
                                        break findEnd;
                                    }
                                    if (end >= rangeEnd) {
                                        if (pendingHighSurrogate) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(end);
                                    if (pendingHighSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        end++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        end++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    end++;
                                    pendingHighSurrogate = true;
                                }
                            }
                        }
                        rangeEnd = -1;
                    }
                    if (start == -1 || rangeEnd == -1) {
                        return deleted;
                    }
                } else {
                    // Char mode only clamps. Cursor 5 with beforeLength 10 gives start 0; cursor 5
                    // with afterLength 10 in an 8-char text gives end 8.
                    start = Math.max(start - beforeLength, 0);
                    rangeEnd = Math.min(end + afterLength, editable.length());
                }
                // Each overlapping span stretches the range to its full bounds, so a span only
                // partly inside the requested range is removed whole; the final clamp keeps the
                // delete inside the text.
                EmojiSpan[] spans = editable.getSpans(start, rangeEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        start = Math.min(spanStart, start);
                        rangeEnd = Math.max(spanEnd, rangeEnd);
                    }
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(rangeEnd, editable.length());
                    // The delete is wrapped in a batch edit on the connection so the editor
                    // receives it as one change.
                    inputConnection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }


    private void ignoreCallback(FrameCallback frameCallback) {
    }


    private void noop() {
    }


    /**
     * Returns an okio Path. The string is written to a Buffer and read back as UTF-8, and z goes
     * through as the second argument of Path.Companion.get.
     */
    public static Path uriFromString(String string, boolean z) {
        AppUtils.checkNotNullParameter(string, "<this>");
        Path.Companion companion = Path.Companion;
        Buffer buffer = new Buffer();
        buffer.writeUtf8(string);
        return companion.get(buffer.readUtf8(), z);
    }

    /**
     * Converts the file's toString form, always passing false as the second argument.
     */
    public static Path uriFromFile(File file) {
        String separator = Path.DIRECTORY_SEPARATOR;
        String file2 = file.toString();
        AppUtils.checkNotNullExpressionValue(file2, "toString(...)");
        return DataSourceHelper.uriFromString(file2, false);
    }

    /**
     * Declares ParcelFileDescriptor as the data type; close2 and openFileDescriptor close and open
     * values of that type.
     */
    @Override
    public Class getDataClass() {
        return ParcelFileDescriptor.class;
    }

    /**
     * Expects a ParcelFileDescriptor; any other object fails with ClassCastException.
     */
    @Override
    public void close2(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }

    @Override
    public void trimMemory(int i) {
    }

    @Override
    public void encode(Key key, LoginCallback loginCallback) {
    }

    /**
     * A side that is not a SizedFormatter counts as Integer.MAX_VALUE, so it never blocks the
     * result; both sides must exceed 100. Sizes 200 and 150 give true, 200 and 100 give false, and
     * 200 with a non-sized value gives true.
     */
    @Override
    public boolean isLargeTarget(SizePair sizePair) {
        Object phoneFormatter = sizePair.first;
        boolean z = phoneFormatter instanceof SizedFormatter;
        int i = Integer.MAX_VALUE;
        int i2 = z ? ((SizedFormatter) phoneFormatter).size : Integer.MAX_VALUE;
        if (i2 > 100) {
            Object phoneFormatter2 = sizePair.second;
            if (phoneFormatter2 instanceof SizedFormatter) {
                i = ((SizedFormatter) phoneFormatter2).size;
            }
            if (i > 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ResourceEntry findEntry(ResourceKey key) {
        return null;
    }

    @Override
    public ContinuationContext createDecoder(DecodeOptions decodeOptions) {
        return new ContinuationContextImpl();
    }

    @Override
    public Object get() {
        return Defaults.INSTANCE;
    }

    @Override
    public File getFile(Key key) {
        return null;
    }


    @Override
    public void endTracks() {
        switch (this.kind) {
            case 4: {
                throw new UnsupportedOperationException();
            }
        }
        return;
    }

    @Override
    public float getVolume(long l) {
        return 1.0f;
    }

    // Re-counts the directory entries at most every 30 calls or 30 seconds
    @Override
    public boolean hasFreeSlots() {
        // The counter, timestamp and cached flag are read and reset under FileCountCache.lock, so
        // concurrent callers share one recount. The post-increment compares the old value, so
        // after a recount the 31st call triggers the next one unless 30000 ms of uptime pass
        // first. A null listing counts as zero entries, and fewer than 800 entries means true.
        synchronized (FileCountCache.lock) {
            if (FileCountCache.checkCount++ >= 30 || SystemClock.uptimeMillis() > FileCountCache.lastCheckTime + 30000) {
                FileCountCache.checkCount = 0;
                FileCountCache.lastCheckTime = SystemClock.uptimeMillis();
                String[] names = FileCountCache.directory.list();
                if (names == null) {
                    names = new String[0];
                }
                FileCountCache.hasFreeSlots = names.length < 800;

            }
            return FileCountCache.hasFreeSlots;
        }
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult messageListResult) {
        // Only an unsuccessful response is acted on, by a warning that carries the HTTP code; a
        // success and onFailure do nothing.
        okhttp3.Response resultStatus = messageListResult.rawResponse;
        if (!resultStatus.isSuccessful()) {
            Log.w("SupabaseManager", "registerPushToken HTTP " + resultStatus.code());
        }
    }

    @Override
    public RequestManager createLoader(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new RequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public long getUnsetTime(long l) {
        // Ignores l and always returns Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }

    @Override
    public void onResourceReady(ResourceKey key, Bitmap bitmap, Map map, int n) {
    }

    @Override
    public StreamTracker track(int n, int n2) {
        switch (this.kind) {
            case 4: {
                throw new UnsupportedOperationException();
            }
        }
        // For any kind but 4, each call returns a new StreamTrackerImpl; n and n2 are not read.
        return new StreamTrackerImpl();
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
    }

    @Override
    public Object openFileDescriptor(File file) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, 268435456);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 19: {
                return "SharingStarted.Eagerly";
            }
        }
        return super.toString();
    }

    @Override
    public void setSeekMap(SeekMap frameCallback) {
        switch (this.kind) {
            case 4: {
                throw new UnsupportedOperationException();
            }
        }
    }

    // Collapses repeated cycles of frames, copying at most ten repetitions in a row
    @Override
    public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] elements) {
        // directions maps each frame to the index where it was last handled. A repeat at i
        // proposes a cycle of length i minus that index, accepted only if the next cycleLength
        // frames fit in the array and equal the earlier ones.
        var directions = new HashMap<StackTraceElement, Integer>();
        var result = new StackTraceElement[elements.length];
        var resultIndex = 0;
        var matchCount = 1;

        for (var i = 0; i < elements.length; i++) {
            var element = elements[i];
            var lastIndex = directions.get(element);

            if (lastIndex != null) {
                var startIndex = lastIndex;
                var cycleLength = i - startIndex;

                if (i + cycleLength <= elements.length) {
                    var allMatch = true;

                    for (var j = 0; j < cycleLength; j++) {
                        if (!elements[startIndex + j].equals(elements[i + j])) {
                            allMatch = false;
                            break;
                        }
                    }

                    if (allMatch) {
                        var copyLength = i - lastIndex;

                        // matchCount counts appearances of the current cycle, the first included.
                        // Copies stop at 10 but later repetitions are still skipped: fifteen
                        // identical frames X give one X, nine copies, then five skipped, leaving
                        // ten.
                        if (matchCount < 10) {
                            System.arraycopy(elements, i, result, resultIndex, copyLength);
                            resultIndex += copyLength;
                            matchCount++;
                        }

                        directions.put(element, i);
                        // Jumps past the matched cycle; only the cycle's first frame gets its
                        // index refreshed in directions.
                        i=i+(copyLength -1);
                        continue;
                    }
                }
            }

            // A frame that starts no verified cycle is kept and resets matchCount, so the limit of
            // ten applies to each run of consecutive repetitions.
            result[resultIndex++] = elements[i];
            matchCount = 1;
            directions.put(element, i);
        }

        var compressed = new StackTraceElement[resultIndex];
        System.arraycopy(result, 0, compressed, 0, resultIndex);
        // When nothing was dropped the input array itself is returned. For example, A,B,A,B,A,B,C
        // keeps all seven frames because its cycle appears only three times.
        return resultIndex < elements.length ? compressed : elements;
    }


    @Override
    public ResourceLoader createFetcherFactory(AnimationStateHolder factory) {
        // Kind 20 builds the loader from the Uri to ParcelFileDescriptor model with 0; every other
        // kind uses GlideUrl to InputStream with 1.
        switch (this.kind) {
            case 20: {
                return new ResourceLoaderImpl(factory.build(Uri.class, ParcelFileDescriptor.class), 0);
            }
        }
        return new ResourceLoaderImpl(factory.build(GlideUrl.class, InputStream.class), 1);
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object object) {
        // The object must be a ByteBuffer. It is wrapped in a ByteBufferDataSource for the
        // retriever, and setExtractorSource does the same for a MediaExtractor.
        ByteBuffer buffer = (ByteBuffer) object;
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(buffer));
    }

    @Override
    public void setExtractorSource(MediaExtractor mediaExtractor, Object object) throws IOException {
        ByteBuffer buffer = (ByteBuffer) object;
        mediaExtractor.setDataSource(new ByteBufferDataSource(buffer));
    }
}
