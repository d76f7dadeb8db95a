/*
 * One object plays several unrelated roles through two untyped fields, holder and state, whose
 * meaning is set by whichever constructor built it. Each method casts these fields to the types it
 * expects, so a method works only on an instance built with matching values. The roles are: a wake
 * lock toggled for playback, a cached hex digest backed by a pool of digest holders, a remote
 * transaction sender, broadcast and view-count callbacks posted or forwarded to a listener, and
 * Task continuations.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import androidx.core.util.Pools;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.gms.tasks.Task;

public final class WakeLockManager implements ImageCallback, MessageSink, CallHandler, MethodCallback {
    /**
     * Assigned once by each constructor; in the broadcast and view-count roles it is the callback
     * to notify.
     */
    public final Object holder;
    /**
     * Mutable: in the wake-lock role it starts null and updateWakeLock fills it in on the first
     * acquire request.
     */
    public Object state;

    public WakeLockManager(Object outerInstance, Object callback) {
        this.holder = outerInstance;
        this.state = callback;
    }

    /**
     * Same fields as the first constructor with the arguments swapped; the boolean only
     * distinguishes the signature.
     */
    public WakeLockManager(Object callback, Object outerInstance, boolean unused) {
        this.state = callback;
        this.holder = outerInstance;
    }

    public WakeLockManager(BaseFragment fragment, RemoteService callback) {
        this.state = callback;
        CoroutineUtils.checkNotNull(fragment);
        this.holder = fragment;
    }

    public WakeLockManager() {
        // Digest role: a shared cache created with 1000L, plus a thread-safe pool of at most 10
        // DigestHolder objects built on demand.
        this.holder = new ExpiringCache(1000L);
        this.state = FactoryPools.threadSafe(10, DigestHolder::create);
    }

    /**
     * state is left null here; updateWakeLock creates the lock lazily.
     */
    public WakeLockManager(Context context) {
        this.holder = context;
    }

    public WakeLockManager(Handler handler, PlaybackEventListener listener) {
        // The handler is only kept, and then required, when there is a listener to notify.
        if (listener != null) {
            Objects.requireNonNull(handler);
        } else {
            handler = null;
        }
        this.holder = handler;
        this.state = listener;
    }

    /**
     * Locking the manager keeps lazy creation and acquire/release from interleaving. If the
     * permission or PowerManager is missing, state stays null, so a later call retries creation.
     */
    public static void updateWakeLock(WakeLockManager manager, boolean shouldAcquire, boolean hasPlayer) {
        synchronized (manager) {
            if (shouldAcquire && manager.state == null) {
                if (((Context) manager.holder).checkSelfPermission("android.permission.WAKE_LOCK")
                        != PackageManager.PERMISSION_GRANTED) {
                    InsetsHelper.logWarning(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                    return;
                }
                PowerManager powerManager = (PowerManager) ((Context) manager.holder).getSystemService("power");
                if (powerManager == null) {
                    InsetsHelper.logWarning(
                            "WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                    return;
                }
                PowerManager.WakeLock newWakeLock =
                        powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
                manager.state = newWakeLock;
                newWakeLock.setReferenceCounted(false);
            }

            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) manager.state;
            if (wakeLock != null) {
                // Both flags are needed to hold the lock: shouldAcquire true with hasPlayer false
                // creates the lock but releases it.
                if (shouldAcquire && hasPlayer) {
                    wakeLock.acquire();
                } else {
                    wakeLock.release();
                }
            }
        }
    }

    @Override
    public void onImageResult(BitmapPool hostPool, Bitmap result) {
        try {
            IOException exception = ((ImageResult) state).error;
            if (exception != null) {
                // The bitmap goes back to the pool before the throw so it is not lost.
                if (result != null) {
                    hostPool.put(result);
                }
                throw exception;
            }
        } catch (Throwable throwable) {
            // The overridden method declares no checked exceptions, so the IOException is rethrown unchecked.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void resetBuffer() {
        ChunkBuffer buffer = (ChunkBuffer) holder;
        synchronized (buffer) {
            // Restores the limit to the full array under the buffer's own lock.
            buffer.limit = buffer.data.length;
        }
    }

    public void sendRequest(Request request) {
        try {
            RemoteServiceBase serviceBase = (RemoteService) state;
            RequestWrapper wrapper = new RequestWrapper(request);
            Parcel data = serviceBase.obtain();
            ParcelUtils.write(data, wrapper);
            // Transaction code 12; a RemoteException is wrapped in an unchecked exception.
            serviceBase.transact(data, 12);
        } catch (RemoteException exception) {
            throw new RemoteCallException(exception);
        }
    }

    /**
     * The cache is read and written under its lock, but the digest is computed outside it, so two
     * threads missing together both compute and store the same string.
     */
    public String computeHexDigest(Digestible digestible) {
        String cached;
        synchronized ((ExpiringCache) holder) {
            cached = (String) ((ExpiringCache) holder).get(digestible);
        }

        if (cached == null) {
            DigestHolder digestHolder = (DigestHolder) ((Pools.Pool) state).acquire();
            // The finally returns the holder to the pool even if updateDigest throws.
            try {
                digestible.updateDigest(digestHolder.digest);
                byte[] digestBytes = digestHolder.digest.digest();

                char[] chars = HexEncoder.outputBuffer;
                synchronized (chars) {
                    for (int i = 0; i < digestBytes.length; i++) {
                        // Masking turns the signed byte into 0..255: byte -89 becomes 167, giving
                        // digits hexDigits[10] then hexDigits[7].
                        int value = digestBytes[i] & 0xff;
                        chars[i * 2] = HexEncoder.hexDigits[value >>> 4];
                        chars[i * 2 + 1] = HexEncoder.hexDigits[value & 0x0f];
                    }
                    // The whole shared buffer becomes the string, so its length must be twice the
                    // digest length.
                    cached = new String(chars);
                }
            } finally {
                ((Pools.Pool) state).release(digestHolder);
            }
        }

        // Storing on a hit too rewrites the entry with the same value.
        synchronized ((ExpiringCache) holder) {
            ((ExpiringCache) holder).put(digestible, cached);
            return cached;
        }
    }

    /**
     * Holder is the listener; the failure is delivered on the handler in state's payload with code
     * 1.
     */
    public void logBroadcastFailure(String error) {
        Log.w("WhatsAppApiManager", "broadcast failed: " + error);
        ((Handler) ((MultiRoleWrapper) state).payload).post(new BroadcastRunnable((BroadcastCallback) holder, error, 1));
    }

    /** The broadcast went out: the credits left (the server spent them) are kept, then the listener is told. */
    public void onBroadcastSent(com.eltatro.api.dto.ApiDtos.BroadcastResponse response) {
        com.eltatro.utils.DataManager.getInstance().setPostCredits(response.postCredits);
        ((Handler) ((MultiRoleWrapper) state).payload).post(new BroadcastRunnable((BroadcastCallback) holder, response, 2));
    }

    /**
     * Without a handler the action is dropped.
     */
    public void postCallback(PostAction postAction) {
        Handler handler = (Handler) holder;
        if (handler != null) {
            handler.post(new CategoryFilterAction(this, 24, postAction));
        }
    }

    @Override
    public void removeEntry(Task task) {
        ((Map) ((PendingRequests) state).entries).remove(holder);
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult result) {
        RequestCallback callback = (RequestCallback) holder;
        if (callback == null) {
            return;
        }
        // Any of an unsuccessful result, a null body or a missing "views" entry counts as failure.
        if (!result.isSuccessful() || result.body == null || ((Map) result.body).get("views") == null) {
            ((EltatroRepository) state).getClass();
            callback.onFailure(EltatroRepository.extractErrorMessage(result));
        } else {
            callback.onViewCount((Integer) ((Map) result.body).get("views"));
        }
    }

    @Override
    public Object unwrapResult(Task task) {
        MessengerTaskSource source = (MessengerTaskSource) holder;
        // Only a successful result carrying the "google.messenger" key is replaced by a
        // continuation from the source; any other task, failed ones included, is returned as is.
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                task = source.toTask((Bundle) state).onSuccessTask(Runnable::run, SignatureLookup.messengerContinuation);
            }
        }
        return task;
    }

    @Override
    public void onFailure(ApiCall call, Throwable error) {
        RequestCallback callback = (RequestCallback) holder;
        if (callback != null) {
            callback.onFailure(error.getMessage());
        }
    }

    /**
     * The cast to the erased T lets a checked throwable escape unchecked; the return type only
     * lets callers write throw sneakyThrow(...), as it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
