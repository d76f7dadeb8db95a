/*
 * Ties a coroutine job to progress callbacks. onStart launches block in a scope built from the
 * params and replaces any job still running, while onCancel and onFinish both cancel the current
 * job and drop it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineJobHandle implements ProgressCallback {
   public final SuspendFunction2 block;
   public LaunchedJob job;
   public final JobScope scope;

   public CoroutineJobHandle(CoroutineParams params, SuspendFunction2 block) {
      this.block = block;
      this.scope = CoroutineUtils.createScope(params);
   }

   @Override
   public final void onCancel() {
      CancellableJob job = this.job;
      if(job != null) {
         job.cancelWithCause(new JobCancellationCause());
      }

      this.job = null;
   }

   @Override
   public final void onFinish() {
      CancellableJob job = this.job;
      if(job != null) {
         job.cancelWithCause(new JobCancellationCause());
      }

      this.job = null;
   }

   @Override
   public final void onStart() {
      CancellableJob job = this.job;
      if(job != null) {
         // A leftover job from an earlier start is cancelled with a plain CancellationException
         // before the new launch, so only the newest job is kept.
         CancellationException cancellation = new CancellationException("Old job was still running!");
         cancellation.initCause((Throwable)null);
         job.cancel(cancellation);
      }

      JobScope scope = this.scope;
      SuspendFunction2 block = this.block;
      this.job = KtRuntime.launch(scope, null, null, block, 3);
   }
}
