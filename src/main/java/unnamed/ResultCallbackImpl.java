package unnamed;

/** A callback of the product list's merged pages (see ProductListConsumer). */
public abstract class ResultCallbackImpl implements MessageSink {
}
