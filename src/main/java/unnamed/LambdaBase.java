/*
 * Base for coroutine lambdas that reports a fixed value of 2. Without a completion continuation it
 * renders itself through the lambda renderer rather than the inherited string.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class LambdaBase extends BaseLambda implements Describable {
    public final int fixedValue;

    public LambdaBase(Continuation continuation) {
        super(continuation);
        fixedValue = 2;
    }

    @Override
    public final int getFixedValue() {
        return fixedValue;
    }

    @Override
    public final String toString() {
        // With a completion continuation present, the inherited string is used instead.
        if (this.completion != null) {
            return super.toString();
        }
        ReflectionSupport.factory.getClass();
        String rendered = LambdaRenderer.render(this);
        AppUtils.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
