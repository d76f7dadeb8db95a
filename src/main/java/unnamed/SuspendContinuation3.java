package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspending call to {@link FloatScale}; the sign bit of {@code label}
 * marks the call as resumed.
 */
public final class SuspendContinuation3 extends ContinuationImpl
{
  public int label;
  public Object value;
  public TimestampValue result;
  public final FloatScale dispatcher;
  public SuspendContinuation3(FloatScale dispatcher , kotlin.coroutines.Continuation completion)
  {
    super(completion);
    this.dispatcher=dispatcher;
  }
  @Override
  public final Object invokeSuspend(Object value)
  {
    // Setting the sign bit marks the call as resumed, and the other bits of label are kept.
    label |= Integer.MIN_VALUE;
    this.value = value;
    return dispatcher.await(0L, this);
  }
}
