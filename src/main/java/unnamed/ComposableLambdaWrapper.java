/*
 * Holds the arguments of one of two composable content calls and replays them when it is invoked
 * with a Composer, so it works as a two-argument function. The constructor that ran sets kind, and
 * kind picks the target: kind 0 renders again through ContentBuilder.render, and kind 1 through
 * the animation helper that takes a transition scope and enter and exit transitions. Both kinds
 * share the generic fields, so state, label and onChange hold different types depending on kind
 * and are cast back in invoke.
 */
package unnamed;

public final class ComposableLambdaWrapper
extends FunctionBase
implements SuspendFunction2 {
    public final Object receiver;
    public final ComposeModifier modifier;
    public final ChildLayoutFunction content;
    public final Object state;
    public final Object label;
    public final Object onChange;
    public final HandlerRef handler;
    public final int flags;
    public final int kind;

    /**
     * Kind 1 constructor. The enter transition is stored in onChange and the exit transition in
     * state, and invoke casts them back in that same pairing.
     */
    public ComposableLambdaWrapper(AnimatedTransitionScope animatedTransitionScope, ChildLayoutFunction childLayoutFunction, ComposeModifier composeModifier, EnterTransition enterTransition, ExitTransition exitTransition, SuspendFunction2 suspendFunction2, ContentHandler contentHandler, int n) {
        super(2);
        this.kind = 1;
        this.receiver = animatedTransitionScope;
        this.content = childLayoutFunction;
        this.modifier = composeModifier;
        this.onChange = enterTransition;
        this.state = exitTransition;
        this.label = suspendFunction2;
        this.handler = contentHandler;
        this.flags = n;
    }

    /**
     * Kind 0 constructor. Each argument goes into the field its parameter matches, and the String
     * is stored as label.
     */
    public ComposableLambdaWrapper(Integer n, ComposeModifier composeModifier, ChildLayoutFunction childLayoutFunction, StateHolder stateHolder, String string, ChildLayoutFunction childLayoutFunction2, ContentHandler contentHandler, int n2) {
        super(2);
        this.kind = 0;
        this.receiver = n;
        this.modifier = composeModifier;
        this.content = childLayoutFunction;
        this.state = stateHolder;
        this.label = string;
        this.onChange = childLayoutFunction2;
        this.handler = contentHandler;
        this.flags = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)object;
                ((Number)object2).intValue();
                // For both kinds, the stored flags with bit 0 set are passed through
                // updateChangedFlags before the call is replayed.
                int n = AppUtils.updateChangedFlags(this.flags | 1);
                Integer receiver = (Integer)this.receiver;
                ContentHandler contentHandler = (ContentHandler)(DialogHost)this.handler;
                ContentBuilder.render(receiver, this.modifier, this.content, (StateHolder)this.state, (String)this.label, (ChildLayoutFunction)this.onChange, contentHandler, composer, n);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)object;
                ((Number)object2).intValue();
                int n = AppUtils.updateChangedFlags(this.flags | 1);
                SuspendFunction2 labelFunction = (SuspendFunction2)this.label;
                ContentHandler contentHandler = (ContentHandler)(ContentCallback)this.handler;
                // The shared fields are cast back here: onChange becomes an EnterTransition, state
                // an ExitTransition and label the SuspendFunction2. This matches the kind 1
                // constructor.
                androidx.compose.animation.a.a((AnimatedTransitionScope)this.receiver, this.content, this.modifier, (EnterTransition)this.onChange, (ExitTransition)this.state, labelFunction, contentHandler, composer, n);
                return Unit.INSTANCE;
            }
        }
    }
}
