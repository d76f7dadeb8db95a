/*
 * Handler on a worker looper that runs DRM provisioning (what 1) and key (what 2) requests through
 * the session's media DRM callback. It posts the request paired with its result or exception to
 * the session's response handler. Key responses that carry event info are reported to the
 * session's event listener, stamped with the task id and elapsed time. Failed retryable requests
 * are resent after a growing delay unless the failure is permanent or the retry count is exceeded.
 * The released flag, read under this handler's monitor, stops both resends and result delivery
 * once set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class DrmRequestHandler extends Handler {
    public final DrmSession sessionOwner;
    public boolean released;

    public DrmRequestHandler(DrmSession defaultDrmSessionManager, Looper looper) {
        super(looper);
        this.sessionOwner = defaultDrmSessionManager;
    }

    @Override
    public final void handleMessage(Message message) {
        Object result;
        DrmRequestTask task = (DrmRequestTask) message.obj;
        try {
            int i = message.what;
            if (i == 1) {
                result = this.sessionOwner.mediaDrmCallback.executeProvisionRequest((DrmProvisionRequest) task.request);
            } else if (i != 2) {
                // Any other message code is caught by the generic handler below and delivered as
                // the result, without retry.
                throw new RuntimeException();
            } else {
                DrmSession session = this.sessionOwner;
                KeyResponse response = session.mediaDrmCallback.executeKeyRequest(session.schemeUuid, (DrmKeyRequest) task.request);
                result = response;
                synchronized (this.sessionOwner.eventLock) {
                    EventListenerHolder listenerHolder = this.sessionOwner.eventListener;
                    if (listenerHolder != null) {
                        RequestEventInfo eventInfo = response.eventInfo;
                        if (eventInfo != null) {
                            RequestEventInfoBuilder builder = eventInfo.toBuilder();
                            // Copies the event info with this task's id and the time since the
                            // task started, leaving the response object as returned.
                            builder.requestId = task.taskId;
                            builder.elapsedMs = SystemClock.elapsedRealtime() - task.startTimeMs;
                            RequestEventInfo updatedInfo = new RequestEventInfo(builder);
                            ((LoadEventSink) listenerHolder.target).onRequestEvent(updatedInfo);
                        }
                    }
                }
            }
        } catch (DrmCallbackException e) {
            result = e;
            DrmRequestTask failedTask = (DrmRequestTask) message.obj;
            // Only tasks marked allowRetry are retried. The error count lives on the task, which
            // travels in message.obj across resends.
            if (failedTask.allowRetry) {
                int i2 = failedTask.errorCount + 1;
                failedTask.errorCount = i2;
                this.sessionOwner.retryPolicy.getClass();
                // Errors one to three are retried. The fourth failure falls through and delivers
                // the exception.
                if (i2 <= 3) {
                    RequestEventInfoBuilder failureBuilder = new RequestEventInfoBuilder(failedTask.taskId, e.requestSpec, SystemClock.elapsedRealtime());
                    failureBuilder.resolvedUri = e.resolvedUri;
                    failureBuilder.responseHeaders = e.responseHeaders;
                    failureBuilder.elapsedMs = SystemClock.elapsedRealtime() - failedTask.startTimeMs;
                    failureBuilder.bytesLoaded = e.bytesLoaded;
                    RequestEventInfo failureInfo = new RequestEventInfo(failureBuilder);
                    // A cause that is not an IOException, including a missing cause, is wrapped.
                    // The chain walk below therefore always starts from a non-null throwable.
                    Throwable cause = e.getCause() instanceof IOException ? (IOException) e.getCause() : new UnexpectedCauseException(e.getCause());
                    AppHelper retryPolicy = this.sessionOwner.retryPolicy;
                    int errorCount = failedTask.errorCount;
                    retryPolicy.getClass();
                    // Permanent failures anywhere in the cause chain disable the retry
                    long j;
                    Throwable current = cause;
                    while (true) {
                        if (current == null) {
                            // Worked delays: the first error waits 0 ms, the second 1000 ms and
                            // the third 2000 ms. The 5000 ms cap is not reached within three
                            // retries.
                            j = Math.min((errorCount - 1) * 1000, 5000);
                            break;
                        }
                        if (current instanceof Preconditions2 ? true : current instanceof FileNotFoundException ? true : current instanceof UnrecoverableLoadException ? true : current instanceof PermanentLoadException ? true : (current instanceof ApiException) && ((ApiException) current).errorCode == 2008) {
                            // The minimum-long marker means no retry. The failure then falls
                            // through and is delivered as the result.
                            j = -9223372036854775807L;
                            break;
                        }
                        current = current.getCause();
                    }
                    if (j != -9223372036854775807L) {
                        synchronized (this.sessionOwner.eventLock) {
                            EventListenerHolder listenerHolder = this.sessionOwner.eventListener;
                            if (listenerHolder != null) {
                                ((LoadEventSink) listenerHolder.target).onRequestEvent(failureInfo);
                            }
                        }
                        synchronized (this) {
                            if (!this.released) {
                                // Message.obtain copies the message, because the original is
                                // recycled once handleMessage returns. A released handler skips
                                // the resend and instead drops the result below.
                                sendMessageDelayed(Message.obtain(message), j);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // Unexpected exceptions are logged and delivered as the result without retry.
            InsetsHelper.warn("DefaultDrmSession", "Key/provisioning request produced an unexpected exception. Not retrying.", e2);
            result = e2;
        }
        long taskId = task.taskId;
        this.sessionOwner.retryPolicy.getClass();
        synchronized (this) {
            if (!this.released) {
                // The same what code goes back with the request-result pair, so the receiver can
                // tell provisioning results from key results.
                this.sessionOwner.responseHandler.obtainMessage(message.what, Pair.create(task.request, result)).sendToTarget();
            }
        }
    }
}
