/*
 * Bundles several unrelated callbacks and helpers into one class that holds two untyped slots,
 * primary and secondary, plus an int kind. Each constructor fills the slots with the objects one
 * role needs, and each method casts the slots back to the types it expects. A method therefore
 * works only on an instance built for its role; on any other instance the cast throws
 * ClassCastException. The roles include data-load callbacks, a child-bounds search,
 * transport-stream table parsing, in-app review requests, a Wi-Fi lock and HTTP response routing.
 * Only the HTTP callbacks branch on kind; the other methods depend on which constructor was used.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.Status;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class AlignmentPair
        implements ValueTransformer, DataResultCallback, MessageSink, SectionConsumer
{
    /**
     * Read only by onResponse and onFailure: kind 3 treats primary as a RequestCallback, and every
     * other value treats it as a ProfileCallback.
     */
    public final int kind;
    public Object secondary;
    public Object primary;
    /**
     * Stores both objects exactly as given. onError and onSuccess expect secondary to be a
     * SourceLoadGenerator and primary to be a PendingLoad.
     */
    public AlignmentPair(Object secondary , int fix ,  Object primary)
    {
        this.kind = fix;
        this.secondary = secondary;
        this.primary = primary;
    }
    /**
     * Only kinds 7 and 9 allocate anything here; every other kind leaves both slots null. Kind 7
     * creates 16 reference slots and a queue. Kind 9 creates two synchronized weak-key maps, which
     * notifyCompletion later snapshots.
     */
    public AlignmentPair(int kind )
    {
        this.kind = kind;
        switch(kind)
        {
            case 7:
             this.primary = new ReferenceSlots( new Reference[16]);
             this.secondary   = new ReferenceQueue();
             break;
            case 9:
             this.primary = Collections.synchronizedMap(new WeakHashMap());
             this.secondary = Collections.synchronizedMap(new WeakHashMap());
        }

    }
    public AlignmentPair(InAppReviewClient client)
    {
        this.kind = 10;
        // Binds the handler to the main looper, so anything posted through it runs on the main
        // thread.
        this.secondary = new Handler(Looper.getMainLooper());
        this.primary = client;
    }
    public AlignmentPair(SuspendFunction2 function, TransformOwner owner)
    {
        this.kind = 0;
        this.primary = function;
        this.secondary = owner;
    }
    public AlignmentPair(Context context)
    {
        this.kind = 8;
        this.primary = context;
    }
    public AlignmentPair(ChildBoundsCallback callback)
    {
        this.kind = 6;
        this.primary = callback;
        // A single BoundFlags instance is reused as scratch space. findChildInRange and
        // isViewVisible overwrite all of its bound fields on every use, so no values carry over
        // from one call to the next.
        BoundFlags flags = new BoundFlags();
        flags.flags = 0;
        this.secondary = flags;
    }
    public AlignmentPair(TransportStreamReader reader)
    {
        this.kind = 5;
        this.secondary = reader;
        // This 4-byte buffer holds one table entry at a time while parseTransportStream decodes
        // it.
        this.primary = new BitCursor(4, new byte[4]);
    }
    @Override
    public Object applyTransform(TransformScope scope, Object value)
    {
        return ((SuspendFunction2)primary).invoke(scope , value);
    }

    @Override
    public void  onError(Exception cause) {
        // Only report the failure if this load is still the current one
        if (
                ((SourceLoadGenerator)this.secondary).loadingData!=null
                && ((SourceLoadGenerator)this.secondary).loadingData==((PendingLoad)this.primary)
             )
            ((SourceLoadGenerator)this.secondary).callback.onDataFailed(((SourceLoadGenerator)this.secondary).originalKey,cause,((PendingLoad)this.primary).fetcher,((PendingLoad)this.primary).fetcher.getDataOrigin());
    }

    @Override
    public void onSuccess(Object result)
    {
        // The reference comparison drops callbacks from a load that is no longer the current one.
        if (
                ((SourceLoadGenerator)this.secondary).loadingData != null
                && ((SourceLoadGenerator)this.secondary).loadingData == ((PendingLoad)this.primary)
            )
         {
         CachePolicy cache_policy =  ((SourceLoadGenerator)this.secondary).helper.cachePolicy;
         // A null result, or data whose origin the cache policy rejects, goes straight to
         // onDataReady with the original key. Otherwise the result is parked in dataToCache and
         // the callback is asked to reschedule instead of delivering it now.
         if (result == null || ! cache_policy.isCacheable(((PendingLoad) this.primary).fetcher.getDataOrigin()))
              ((SourceLoadGenerator)this.secondary).callback.onDataReady(
                       ((PendingLoad)this.primary).sourceKey
                       , result
                       ,((PendingLoad) this.primary).fetcher
               , ((PendingLoad)this.primary).fetcher.getDataOrigin()
                      ,((SourceLoadGenerator)this.secondary)
                      .originalKey);
         else
         {
             ((SourceLoadGenerator)this.secondary).dataToCache = result;
             ((SourceLoadGenerator)this.secondary).callback.reschedule();
         }
       }
    }

    /**
     * Walks from startChild toward endChild, excluding endChild, in either direction. For example,
     * 0→5 visits 0 to 4 and 4→-1 visits 4 down to 0. A match on the start flags returns that child
     * at once. A match on the end flags only records the child, so the last such match becomes the
     * fallback. A zero flag value skips its test.
     */
    public View findChildInRange(int startChild, int endChild, int start, int end)
    {
        int boundsStart = ((ChildBoundsCallback)primary).getParentStart();
        int boundsEnd = ((ChildBoundsCallback)primary).getParentEnd();
        int next = endChild > startChild ? 1 : -1;
        View acceptedMatch = null;
        for (int i = startChild; i != endChild; i += next)
        {
            View child = ((ChildBoundsCallback)primary).getChildAt(i);
            int childStart = ((ChildBoundsCallback)primary).getChildStart(child);
            int childEnd = ((ChildBoundsCallback)primary).getChildEnd(child);
            BoundFlags childSegment = (BoundFlags)this.secondary;
            childSegment.parentStart = boundsStart;
            childSegment.parentEnd = boundsEnd;
            childSegment.childStart = childStart;
            childSegment.childEnd = childEnd;
            if (start != 0)
            {
                childSegment.flags = start;
                if (childSegment.matches()) return child;
            }
            if (end != 0)
            {
                 childSegment.flags = end;
                 if (childSegment.matches()) acceptedMatch = child;
            }
        }
        // Returns null when no child matched either flag set.
        return acceptedMatch;
    }

    @Override
    public void onSourceInfoRefreshed(SourceInfo source, WritableTrack track, SourcePlugin plugin)
    {
    }


    /**
     * Ignores the section unless its first byte is 0 and the high bit of its second byte is set.
     * It then skips 6 bytes and decodes 4-byte entries: a 16-bit number, 3 skipped bits and a
     * 13-bit pid. Entries numbered 0 carry no pid to register. When parsing ends, the reader
     * stored under key 0 is removed.
     */
    @Override
    public void parseTransportStream(BitReader reader)
    {
        if (reader.readUnsignedByte() != 0)    return;
        if ((reader.readUnsignedByte() & 128) == 0)    return;
        reader.skipBytes(6);
        // Bytes beyond a multiple of four are not read. For example, 14 remaining bytes give 3
        // entries and leave 2 bytes unread.
        int entryCount = reader.bytesLeft() / 4;
        for (int i = 0; i < entryCount; i++)
        {
            BitCursor data = (BitCursor)this.primary;
            reader.readBytes(data.data, 0, 4);
            ((BitCursor)this.primary).setPosition(0);
            int pid = ((BitCursor)this.primary).readBits(16);
            ((BitCursor)this.primary).skipBits(3);
            if (pid == 0)
            {
                ((BitCursor)this.primary).skipBits(13);
            }
            else
            {
                pid = ((BitCursor)this.primary).readBits(13);
                TransportStreamReader outerClass = (TransportStreamReader)this.secondary;
                // If a reader already exists for a pid, it is kept and pendingTableCount is not
                // incremented again.
                if (outerClass.sectionReaders.get(pid) == null)
                {
                    outerClass.sectionReaders.put(pid, new SectionPayloadAdapter(new ProgramTableReader((TransportStreamReader) this.secondary, pid)));
                    ((TransportStreamReader) this.secondary).pendingTableCount++;
                }
            }
        }
        ((TransportStreamReader)this.secondary).sectionReaders.remove(0);
    }
    /**
     * Loads the parent edges and the view edges into the shared BoundFlags and tests them against
     * one fixed flag combination.
     */
    public boolean isViewVisible(View view)
    {
        int boundsStart = ((ChildBoundsCallback)this.primary).getParentStart();
        int boundsEnd   = ((ChildBoundsCallback)this.primary).getParentEnd();
        int strips = ((ChildBoundsCallback)this.primary).getChildStart(view);
        int pairs  = ((ChildBoundsCallback)this.primary).getChildEnd(view);
        BoundFlags viewSegment = (BoundFlags)this.secondary;
            viewSegment.parentStart = boundsStart;
            viewSegment.parentEnd = boundsEnd;
            viewSegment.childStart = strips;
            viewSegment.childEnd = pairs;
            viewSegment.flags = 24579;
        return viewSegment.matches();
    }
    /**
     * With no service connection, returns an already-failed task that carries a ReviewException
     * with code -1. Otherwise it posts the request to the connection's handler and returns the
     * task at once; ReviewFlowCallback completes that task later.
     */
    public PlayTask requestInAppReview()
    {
        Object[] args = new Object[1];
        InAppReviewClient client = (InAppReviewClient) this.primary;
        args[0] = client.packageName;
        PlayLogger logger = InAppReviewClient.logger;
        logger.info("requestInAppReview (%s)", args);
        PlayServiceConnection connection = client.connection;
        PlayTask task;
        if (connection == null)
        {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6))
                 Log.e("PlayCore", PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
            // If the messages table has an entry for -1, the result reads "Review Error(-1):
            // <message> (<link>)"; otherwise it reads "Review Error(-1): ".
            Integer errorCode = -1;
            HashMap messages = ReviewErrorCodes.messages;
            String errorMessage = String.format(Locale.getDefault(),
            "Review Error(%d): %s", errorCode,
                    !messages.containsKey(errorCode) ? ""
                    : (String) messages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) ReviewErrorCodes.constantNames.get(errorCode) + ")");
            Status status = new Status(-1 , errorMessage , null);
            task = rN0.K(new ReviewException(status));
        }
        else
        {
            PlayTaskSource taskSource = new PlayTaskSource();
            ReviewFlowCallback flowCallback = new ReviewFlowCallback(client, taskSource, taskSource);
            ServiceRequest request = new ServiceRequest(connection, taskSource, taskSource, flowCallback);
            connection.getHandler().post(request);
            task = taskSource.task;
        }
        return task;
    }
    /**
     * Creates the lock lazily on the first call with enabled set. Without the WAKE_LOCK permission
     * or a WifiManager, it warns and returns with no lock, and later calls try again. The lock is
     * acquired only when enabled and stayAwake are both true; every other call releases it.
     */
    public void updateWifiLock(boolean enabled , boolean stayAwake)
    {
    if (enabled && ((WifiManager.WifiLock) this.secondary) == null)
    {
        if (((Context)this.primary).checkSelfPermission("android.permission.WAKE_LOCK") != PackageManager.PERMISSION_GRANTED)
        {
            InsetsHelper.warn("WifiLockManager" , "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
            return;
        }
        WifiManager mW = (WifiManager) ((Context) this.primary).getApplicationContext().getSystemService("wifi");
        if (mW ==  null)
        {
            InsetsHelper.warn("WifiLockManager", "WifiManager is null, therefore not creating the WifiLock.");
            return;
        }
        // Mode 3 is WifiManager.WIFI_MODE_FULL_HIGH_PERF. Because the lock is not reference
        // counted, a single release undoes any number of acquire calls.
        WifiManager.WifiLock lock = mW.createWifiLock(3, "ExoPlayer:WifiLockManager");
        this.secondary = lock;
        lock.setReferenceCounted(false);
    }
    if (((WifiManager.WifiLock)this.secondary) ==null)  return;
    if (enabled && stayAwake) { ((WifiManager.WifiLock)this.secondary).acquire();  }
    else  { ((WifiManager.WifiLock)this.secondary).release();  }
   }

    public void notifyCompletion(boolean forceAll , Status status)
    {
        HashMap mapa1 , mapa2 ;
        Map.Entry entityKey;
        // A synchronizedMap uses the map itself as its mutex, so locking it here keeps the copy
        // constructor's iteration consistent with other writers. The loops below then run over the
        // copies, outside either lock.
        synchronized(this.primary)
        { mapa1 = new HashMap((Map)this.primary);
        }
        synchronized(this.secondary)
        { mapa2 = new HashMap((Map)this.secondary);
        }
        for (Iterator it=mapa1.entrySet().iterator(); it.hasNext();)
        { entityKey = (Map.Entry)it.next();
         if (forceAll || ((Boolean)entityKey.getValue()).booleanValue())
         { FragmentUtilsKt.throwIfNotNull(entityKey.getKey());
           throw null;
         }
        }
        // Fails every PlayTaskSource key whose value is true, or every key when forceAll is set,
        // with a StatusException built from status. Each value must be a Boolean.
        for (Iterator it2=mapa2.entrySet().iterator(); it2.hasNext();)
        { entityKey = (Map.Entry)it2.next();
          if (forceAll || ((Boolean)entityKey.getValue()).booleanValue())
          { ((PlayTaskSource)entityKey.getKey()).setException(new StatusException(status));
          }
        }
    }


    /**
     * For kind 3, a successful response calls onSuccess. A 404 calls onError with the extracted
     * message. A 401, 408, 429 or any 5xx calls onFailure. For every other kind, a successful
     * response calls onSuccess and any unsuccessful status calls onError with the extracted
     * message.
     */
    @Override
    public void onResponse(ApiCall call , MessageListResult result)
    {
            switch(this.kind)
            {
            case 3: boolean succeded  = result.rawResponse.isSuccessful();
             if  ( succeded )

                                  ( (RequestCallback)primary)
                                   .onSuccess();

             else  {
                    int businessLogicPayloadFailureCode
                 = result.rawResponse.code();
                 // Client errors other than 401, 408 and 429 carry an error message
                 if (
                                 businessLogicPayloadFailureCode >= 400 && businessLogicPayloadFailureCode < 500
                                 && businessLogicPayloadFailureCode != HttpURLConnection.HTTP_UNAUTHORIZED
                                 && businessLogicPayloadFailureCode != HttpURLConnection.HTTP_CLIENT_TIMEOUT
                                 && businessLogicPayloadFailureCode != 429
                    )
                 {
                     String ErrorMessage = EltatroRepository
                                                      .extractErrorMessage(result);
                                           ((RequestCallback)primary)
                                                      .onError(ErrorMessage);
                 } else
                          ((RequestCallback)primary).onFailure();
              }
             break;
            default:
               succeded = result.rawResponse.isSuccessful();
                   if  (  succeded  )
                        ( (ProfileCallback)primary)
                                .onSuccess();
                   else (( (ProfileCallback)primary))
                                .onError(EltatroRepository
                                      .extractErrorMessage(result));
        }
    }
    /**
     * Handles transport failures that produced no response. Kind 3 gets onFailure with no detail.
     * Other kinds get the message text; for example, a message of "timeout" becomes "Network
     * error: timeout", and a null message becomes "Network error: null".
     */
    @Override
    public void   onFailure(ApiCall call , Throwable t)
    {
       switch(this.kind)
       {
         case 3:
            ((RequestCallback)primary).onFailure();
            break;
        default:
            String ErrorMessage = "Network error: " + t.getMessage();
            ((ProfileCallback)primary).onError(ErrorMessage);
            break;
       }
    }
}
