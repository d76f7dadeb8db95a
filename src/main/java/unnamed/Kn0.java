package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Period of a progressive source: loads from the uri on G, its loader (s the executor, t the
 * running task), into the sample queues P.
 */
public final class Kn0 implements r70 {
    /** Headers asking for ICY metadata. */
    public static final Map<String, String> o0 = Collections.singletonMap("Icy-MetaData", "1");

    public final Uri uri;
    public final Ox dataSource;
    public final EU0 extractor;
    public final mF drmSessionManager;
    public final iF drmEvents;
    public final qR loadErrorPolicy;
    public final oP mediaEvents;
    public final ProgressiveMediaSource listener;
    public final cA allocator;
    public final String customCacheKey;
    public final int continueLoadingCheckIntervalBytes;
    public final boolean n;
    public final boolean o;
    public final int p;
    public final jO q;
    public final long durationUs;
    public final EU0 G;
    public final Handler L;
    public Object M;
    /**
     * Starts with no sample queues, so x() does nothing until queues are added.
     */
    public av0[] P = new av0[0];
    public boolean S;
    public boolean n0;

    public Kn0(Uri uri, Ox dataSource, EU0 extractor, mF drmSessionManager, iF drmEvents, qR loadErrorPolicy,
            oP mediaEvents, ProgressiveMediaSource listener, cA allocator, String customCacheKey,
            int continueLoadingCheckIntervalBytes, boolean n, boolean o, int p, jO q, long durationUs,
            rr0 downloadExecutor) {
        // Every argument is stored as given; none is checked for null here.
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractor = extractor;
        this.drmSessionManager = drmSessionManager;
        this.drmEvents = drmEvents;
        this.loadErrorPolicy = loadErrorPolicy;
        this.mediaEvents = mediaEvents;
        this.listener = listener;
        this.allocator = allocator;
        this.customCacheKey = customCacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.durationUs = durationUs;
        // Without a download executor the loader gets a thread of its own, shut down on release.
        rr0 executor = downloadExecutor != null ? downloadExecutor
                : new rr0(Executors.newSingleThreadExecutor(), e -> ((java.util.concurrent.ExecutorService) e).shutdown());
        // The loader G runs on the chosen executor, whether it was passed in or made here.
        this.G = new EU0(0, executor);
        // Messages go to the constructing thread's looper. A thread without one falls back to the
        // main looper.
        Looper looper = Looper.myLooper();
        this.L = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Called once the loader has released: empties the sample queues. */
    public final void x() {
        for (av0 sampleQueue : P) {
            // Each queue is emptied in turn, in array order.
            sampleQueue.i();
        }
    }
}
