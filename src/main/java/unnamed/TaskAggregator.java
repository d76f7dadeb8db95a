/*
 * Counts success, failure and cancel callbacks from expectedCount tasks under one lock, and
 * completes PendingTask once the three counts add up to expectedCount. Any failure wins over
 * cancellation; with neither, the task gets a null result.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class TaskAggregator implements SuccessListener, FailureListener, CanceledListener {
   public boolean cancelled;
   public int cancelCount;
   public final int expectedCount;
   public Exception exception;
   public int failureCount;
   public final Object lock;
   public int successCount;
   public final PendingTask task;

   public TaskAggregator(int expectedCount, PendingTask task) {
      this.expectedCount = expectedCount;
      this.task = task;
      this.lock = new Object();
   }

   /**
    * Reads the counters without locking of its own, so it is called only from inside the
    * callbacks' synchronized blocks.
    */
   public final void checkCompletion() {
      // Only exact equality triggers completion, so callbacks past expectedCount complete nothing
      // more. With expectedCount 0 nothing here ever fires, because a check only follows a
      // callback.
      if(this.successCount + this.failureCount + this.cancelCount == this.expectedCount) {
         if(this.exception != null) {
            PendingTask task = this.task;
            int failures = this.failureCount;
            int expected = this.expectedCount;
            Exception cause = this.exception;
            // The latest failure becomes the cause: 1 failure among 3 expected gives "1 out of 3
            // underlying tasks failed".
            task.setException((Exception)(new ExecutionException(failures + " out of " + expected + " underlying tasks failed", cause)));
         } else if(this.cancelled) {
            this.task.setCanceled();
         } else {
            this.task.setResult((Object)null);
         }
      }

   }

   @Override
   public final void onCancel() {
      synchronized(this.lock) {
         ++this.cancelCount;
         this.cancelled = true;
         this.checkCompletion();
      }

   }

   @Override
   public final void onFailure(Exception error) {
      synchronized(this.lock) {
         ++this.failureCount;
         this.exception = error;
         this.checkCompletion();
      }

   }

   @Override
   public final void onSuccess(Object result) {
      synchronized(this.lock) {
         ++this.successCount;
         this.checkCompletion();
      }

   }
}
