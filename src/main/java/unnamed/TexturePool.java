/*
 * One class serving two modes. The (boolean, int) constructor makes a texture pool: pool and inUse
 * are ArrayDeques of PooledTexture, and executor is a ComponentFactory. The Context constructor
 * builds the singleton that getInstance returns: pool is a CopyOnWriteArrayList of ListenerEntry,
 * inUse is a lock object, and size is a capacity that setSize changes and getCapacity reads. Each
 * method casts the fields to its own mode's types, so calling it in the other mode throws
 * ClassCastException; for textures, fillPool or ensurePool must run before acquireTexture.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class TexturePool {

    public final Object pool;
    public final Object inUse;
    public final Object executor;
    public boolean initialized;
    public int size;
    public static TexturePool instance;

    public TexturePool(boolean androidSdkVersionAtLeast8_1, int bitmapSizeLimit) {
        executor = new ComponentFactory(26);
        // In this mode, initialized is passed to allocateTexture and size is how many textures
        // fillPool creates.
        initialized = androidSdkVersionAtLeast8_1;
        size = bitmapSizeLimit;
        pool = new ArrayDeque<PooledTexture>(bitmapSizeLimit);
        inUse = new ArrayDeque<PooledTexture>(bitmapSizeLimit);
    }


    public TexturePool(Context context) {
        this.executor = InsetsHelper.newExecutor();
        this.pool = new CopyOnWriteArrayList<ListenerEntry>();
        this.inUse = new Object();
        // The Context goes to a PostRunnable given to the new executor instead of being used in
        // the constructor itself.
        this.size = 0;
        ((Executor) this.executor).execute(new PostRunnable(this, 29, context));
    }

    /**
     * Because the method is synchronized, the null check and creation are atomic, so concurrent
     * first calls create only one instance.
     */
    public static synchronized TexturePool getInstance(Context context) {
        if (instance == null) {
            instance = new TexturePool(context);
        }
        return instance;
    }




    public void fillPool(TextureProducer textureProducer, int width, int height) throws TextureException {
        ArrayDeque textures = (ArrayDeque) this.pool;
        // Allowed only when both deques are empty; ensurePool calls releaseAll first when the
        // dimensions change.
        Assertions.checkState(textures.isEmpty());
        Assertions.checkState(((ArrayDeque) this.inUse).isEmpty());
        for (int n = 0; n < this.size; n++) {
            ((ComponentFactory) this.executor).getClass();
            textures.add(textureProducer.createTexture(MathUtils.allocateTexture(width, height, this.initialized), width, height));
        }
    }


    public void releaseAll() throws TextureException {
        Iterator iterator = iterateAll();
        while (true) {
            FlatIterator flatIterator = (FlatIterator) iterator;
            if (flatIterator.hasNext()) {
                ((PooledTexture) flatIterator.next()).release();
                continue;
            } else {
                ((ArrayDeque) this.pool).clear();
                ((ArrayDeque) this.inUse).clear();
                return;
            }
        }
    }

    public void ensurePool(TextureProducer producer, int width, int height) throws TextureException {
        // An empty pool, counting both deques, means first use, so it is filled. Otherwise the
        // first texture's size decides: a 1920x1080 pool asked for 1280x720 is released and
        // refilled, while the same size keeps it.
        if (!((FlatIterator) iterateAll()).hasNext()) {
            fillPool(producer, width, height);
            return;
        }
        PooledTexture first = (PooledTexture) ((FlatIterator) iterateAll()).next();
        if (first.width == width && first.height == height) {
            return;
        }
        releaseAll();
        fillPool(producer, width, height);
    }

    public int availableCount() {
        Iterator iterator = iterateAll();
        // Before filling, this reports size, the count fillPool will create; after filling, it
        // reports only textures not in use.
        return !iterator.hasNext()
                ? this.size
                : ((ArrayDeque) this.pool).size();
    }

    public Iterator iterateAll() {
        // Free textures come first, then in-use ones, so releaseAll and ensurePool see every
        // texture.
        Iterable[] iterables = {(ArrayDeque) this.pool, (ArrayDeque) this.inUse};
        for (int i = 0; i < 2; i++) {
            iterables[i].getClass();
        }
        return new ConcatIterable(1, iterables).iterator();
    }


    public int getCapacity() {
        synchronized (this.inUse) {
            return this.size;
        }
    }


    public void setSize(int capacity) {
        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.pool;
        // Entries whose listener reference has been cleared are dropped first;
        // CopyOnWriteArrayList permits removal while iterating.
        for (ListenerEntry holder : listeners) {
            if (holder.listenerRef.get() == null) {
                listeners.remove(holder);
            }
        }
        Iterator iterator;
        synchronized (this.inUse) {
            // Skips notifying when the same capacity is already set; the first call always
            // notifies because initialized starts false in this mode.
            if (this.initialized && this.size == capacity) {
                return;
            }
            this.initialized = true;
            this.size = capacity;
            // The iterator is a snapshot taken under the lock, so listeners added afterwards are
            // not notified of this change.
            iterator = ((CopyOnWriteArrayList) this.pool).iterator();
        }
        // listeners are notified outside the lock
        while (iterator.hasNext()) {
            ListenerEntry holder = (ListenerEntry) iterator.next();
            holder.getClass();
            holder.executor.execute(new CountdownTicker(14, holder));
        }
    }

    public PooledTexture acquireTexture() {
        ArrayDeque textures = (ArrayDeque) this.pool;
        if (!textures.isEmpty()) {
            PooledTexture texture = (PooledTexture) textures.remove();
            ((ArrayDeque) this.inUse).add(texture);
            return texture;
        }
        // Never waits for a release; an empty free deque throws at once.
        throw new IllegalStateException("Textures are all in use. Please release in-use textures before calling useTexture.");
    }
}
