/*
 * Media source that creates and releases Kn0 periods and publishes an lA0 timeline through l. k
 * prepares it by storing the transfer listener, setting up drmSessionManager on the calling
 * thread's Looper and publishing a first timeline. a creates periods and m tears them down. t
 * takes later updates and republishes only on change. g and r read and replace the media item
 * under the instance lock.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgressiveMediaSource extends af {
    public final OG0 r;
    public final qR l;
    public final mF drmSessionManager;
    public final boolean o;
    public boolean isSeekable;
    public boolean isLive;
    public long timelineDurationUs;
    public boolean s;
    public final int p;
    public IL0 transferListener;
    public final int continueLoadingCheckIntervalBytes;
    public boolean w;
    public i70 mediaItem;
    public final Mx i;
    public final va0 j;
    public final boolean n;
    public final jO q;

    public ProgressiveMediaSource(i70 mediaItem, Mx i, va0 j, mF drmSessionManager, qR l, int continueLoadingCheckIntervalBytes, boolean n, boolean o, int p, jO q, OG0 r) {
        this.mediaItem = mediaItem;
        this.i = i;
        this.j = j;
        this.drmSessionManager = drmSessionManager;
        this.l = l;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.n = n;
        this.o = o;
        this.q = q;
        this.p = p;
        this.s = true;
        // Duration not known yet.
        this.timelineDurationUs = -9223372036854775807L;
        this.r = r;
    }

    @Override
    public final r70 a(w70 periodId, cA allocator, long startPositionUs) {
        Ox dataSource = this.i.n();
        IL0 listener = this.transferListener;
        // The listener is attached only once k has stored one; data sources made earlier get none.
        if (listener != null) {
            dataSource.o(listener);
        }
        f70 config = g().b;
        config.getClass();
        Object obj = Kn0.o0;
        this.g.getClass();
        XJ extractorsFactory = (XJ) this.j.s;
        EU0 extractorSupplier = new EU0(13, extractorsFactory);
        iF drmEvents = new iF(this.d.c, 0, periodId);
        oP mediaEvents = new oP((CopyOnWriteArrayList) this.c.u, 0, periodId, 7);
        long durationUs = eP0.M(config.h);
        OG0 supplier = this.r;
        return new Kn0(config.a, dataSource, extractorSupplier, this.drmSessionManager, drmEvents, this.l, mediaEvents, this, allocator, config.e, this.continueLoadingCheckIntervalBytes, this.n, this.o, this.p, this.q, durationUs, supplier != null ? (rr0) supplier.get() : null);
    }

    @Override
    public final synchronized i70 g() {
        return this.mediaItem;
    }

    @Override
    public final void i() {
    }

    @Override
    public final void k(IL0 transferListener) {
        this.transferListener = transferListener;
        Looper looper = Looper.myLooper();
        looper.getClass();
        Mk0 player = this.g;
        player.getClass();
        // The calling thread must have a Looper; looper.getClass() throws on null before
        // drmSessionManager is touched.
        this.drmSessionManager.d(looper, player);
        this.drmSessionManager.e();
        // Publishes the first timeline with the unknown duration and false seekable and live
        // flags.
        notifySourceInfoRefreshed();
    }

    @Override
    public final void m(r70 period) {
        Kn0 mediaPeriod = (Kn0) period;
        // Sample queues are released, and each held session handed back through b and cleared,
        // only when S is set. The loader task is cancelled and the release task queued either way.
        if (mediaPeriod.S) {
            for (av0 sampleQueue : mediaPeriod.P) {
                sampleQueue.i();
                fF session = sampleQueue.h;
                if (session != null) {
                    session.b(sampleQueue.e);
                    sampleQueue.h = null;
                    sampleQueue.g = null;
                }
            }
        }
        EU0 loader = mediaPeriod.G;
        O30 currentTask = (O30) loader.t;
        if (currentTask != null) {
            currentTask.a(true);
        }
        d2 releaseTask = new d2(14, mediaPeriod);
        rr0 executor = (rr0) loader.s;
        executor.execute(releaseTask);
        executor.s.accept(executor.r);
        mediaPeriod.L.removeCallbacksAndMessages(null);
        mediaPeriod.M = null;
        mediaPeriod.n0 = true;
    }

    @Override
    public final void o() {
        this.drmSessionManager.a();
    }

    @Override
    public final synchronized void r(i70 mediaItem) {
        this.mediaItem = mediaItem;
    }

    public final void notifySourceInfoRefreshed() {
        lA0 timeline = new lA0(this.timelineDurationUs, this.isSeekable, this.isLive, g());
        yK0 refreshed;
        // s stays true until t first gets past its early return, so until then the timeline is
        // wrapped in Ln0.
        if (this.s) {
            refreshed = new Ln0(timeline);
        } else {
            refreshed = timeline;
        }
        l(refreshed);
    }

    public final void t(long durationUs, Vw0 seekInfo, boolean isLive) {
        // Once a call with seekInfo.b() false has been seen, w stays true and later calls with b()
        // true are ignored.
        if (this.w && seekInfo.b()) {
            return;
        }
        this.w = !seekInfo.b();
        // The unknown-duration sentinel keeps the last known duration instead of replacing it.
        if (durationUs == -9223372036854775807L) {
            durationUs = this.timelineDurationUs;
        }
        boolean seekable = seekInfo.d();
        // Refreshes on the first call and later only on change. For example, two identical calls
        // with 10,000,000 us, seekable and not live publish once.
        if (this.s || this.timelineDurationUs != durationUs || this.isSeekable != seekable || this.isLive != isLive) {
            this.timelineDurationUs = durationUs;
            this.isSeekable = seekable;
            this.isLive = isLive;
            this.s = false;
            notifySourceInfoRefreshed();
        }
    }
}
